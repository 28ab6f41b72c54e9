/*
 * Assembles the values for a room synchronization call and serializes them to JSON with Gson. The
 * setters chain and return this. eqToken, onlyMyWorkouts, roomId and roomType have no setter here
 * and are omitted while null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.RoomTypes;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * This model contains all fields used to get room sync.
 */
public class RoomSyncRequest {

    @SerializedName("eqToken")
    protected String eqToken;

    /**
     * Written by Gson as a formatted date string in its default pattern. A null date leaves the
     * key out of the JSON.
     */
    @SerializedName("lastSyncDate")
    protected Date lastSyncDate;

    @SerializedName("onlyMyWorkouts")
    protected Boolean onlyMyWorkouts;

    @SerializedName("roomId")
    protected String roomId;

    @SerializedName("roomType")
    protected RoomTypes roomType;

    @SerializedName("targets")
    protected List<String> targets;

    @SerializedName("token")
    protected String token;

    public RoomSyncRequest setLastSyncDate(Date param) {
        this.lastSyncDate = param;
        return this;
    }

    /**
     * The caller's list is stored by reference, not copied, so it is serialized as it stands when
     * toJson runs.
     */
    public RoomSyncRequest setTargets(List<String> param) {
        this.targets = param;
        return this;
    }

    public RoomSyncRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
