package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import json.JsonKey;

/**
 * This model contains all fields used to get all training program workouts data.
 */
public class TrainingProgramRequest {

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("libraryTrainingProgramId")
    protected String libraryTrainingProgramId;

    @JsonKey("showPhysicalActivities")
    protected Boolean showPhysicalActivities;

    /**
     * There is no setter for showWorkloads, so it is not sent unless a subclass sets it.
     */
    @JsonKey("showWorkloads")
    protected Boolean showWorkloads;

    @JsonKey("token")
    protected String token;

    public TrainingProgramRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public TrainingProgramRequest setLibraryTrainingProgramId(String param) {
        this.libraryTrainingProgramId = param;
        return this;
    }

    /**
     * A Boolean left null is omitted rather than sent as false.
     */
    public TrainingProgramRequest setShowPhysicalActivities(Boolean param) {
        this.showPhysicalActivities = param;
        return this;
    }

    public TrainingProgramRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
