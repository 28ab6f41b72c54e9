/*
 * Names a room and a workout, with a facility id and a token, and serializes them to JSON with
 * Gson. Every field has a chaining setter, so any subset can be set in any order before toJson,
 * and unset fields are skipped.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.RoomTypes;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to set room workout.
 */
public class RoomWorkoutRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("roomId")
    protected String roomId;

    /**
     * This field is typed with RoomTypes from the core model package. Gson writes it as that
     * enum's serialized form, or omits it when null.
     */
    @SerializedName("roomType")
    protected RoomTypes roomType;

    @SerializedName("token")
    protected String token;

    @SerializedName("workoutId")
    protected String workoutId;

    public RoomWorkoutRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public RoomWorkoutRequest setWorkoutId(String param) {
        this.workoutId = param;
        return this;
    }

    public RoomWorkoutRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public RoomWorkoutRequest setRoomId(String param) {
        this.roomId = param;
        return this;
    }

    public RoomWorkoutRequest setRoomType(RoomTypes param) {
        this.roomType = param;
        return this;
    }

    /**
     * For example, setRoomId(r).setWorkoutId(w).setToken(t) produces JSON without facilityId and
     * roomType, because both are still null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
