/*
 * Identifies a library workout session within a facility and serializes the request to JSON with
 * Gson. The four setters chain by returning this, and any field left null is omitted from the
 * output.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to get all user workout session data.
 */
public class WorkoutSessionRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("libraryWorkoutSessionId")
    protected String libraryWorkoutSessionId;

    /**
     * A null value leaves the key out of the JSON, while false is sent explicitly.
     */
    @SerializedName("showWorkloads")
    protected Boolean showWorkloads;

    @SerializedName("token")
    protected String token;

    public WorkoutSessionRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public WorkoutSessionRequest setLibraryWorkoutSessionId(String param) {
        this.libraryWorkoutSessionId = param;
        return this;
    }

    public WorkoutSessionRequest setShowWorkloads(Boolean param) {
        this.showWorkloads = param;
        return this;
    }

    public WorkoutSessionRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
