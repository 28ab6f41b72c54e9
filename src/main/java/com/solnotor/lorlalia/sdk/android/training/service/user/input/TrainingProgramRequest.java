/*
 * Holds the identifiers and display flags for fetching a training program's workouts and
 * serializes them to JSON with Gson. The setters chain by returning this. showWorkloads has no
 * setter here and is omitted while null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to get all training program workouts data.
 */
public class TrainingProgramRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("libraryTrainingProgramId")
    protected String libraryTrainingProgramId;

    /**
     * Both show flags are Boolean, so each can be true, false or left out of the JSON when null.
     */
    @SerializedName("showPhysicalActivities")
    protected Boolean showPhysicalActivities;

    @SerializedName("showWorkloads")
    protected Boolean showWorkloads;

    @SerializedName("token")
    protected String token;

    public TrainingProgramRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public TrainingProgramRequest setLibraryTrainingProgramId(String param) {
        this.libraryTrainingProgramId = param;
        return this;
    }

    public TrainingProgramRequest setShowPhysicalActivities(Boolean param) {
        this.showPhysicalActivities = param;
        return this;
    }

    public TrainingProgramRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * Each call creates a default Gson. Only non-null fields are written, under their annotated
     * keys.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
