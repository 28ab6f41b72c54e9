/*
 * Sends a batch of tracked movement entries with their tracker source type and a token, serialized
 * by Gson into one JSON object.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.CaloriesTrackerSourceTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrackedActivityInput;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackedMovementsRequest {
    @SerializedName("token")
    protected String token;
    /**
     * Each element becomes a nested object in a JSON array, in list order; an empty list gives [],
     * and a null list omits the key.
     */
    @SerializedName("trackedMovement")
    protected List<TrackedActivityInput> trackedMovement;
    @SerializedName("trackerType")
    protected CaloriesTrackerSourceTypes trackerType;

    public TrackedMovementsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public TrackedMovementsRequest setTrackedMovement(List<TrackedActivityInput> trackedMovement) {
        this.trackedMovement = trackedMovement;
        return this;
    }

    public TrackedMovementsRequest setTrackerType(CaloriesTrackerSourceTypes trackerType) {
        this.trackerType = trackerType;
        return this;
    }

    public TrackedMovementsRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
