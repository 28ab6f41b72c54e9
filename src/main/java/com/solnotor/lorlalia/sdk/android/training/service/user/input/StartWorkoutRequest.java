package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import json.JsonKey;

import java.util.Date;

/**
 * Request that starts a workout, carrying a start time, a workout id and a token.
 */
public class StartWorkoutRequest {
    /**
     * facilityId has no setter, so from outside it stays null and is left out.
     */
    @JsonKey("facilityId")
    protected String facilityId;
    @JsonKey("startedOn")
    protected Date startedOn;
    @JsonKey("token")
    protected String token;
    @JsonKey("workoutId")
    protected String workoutId;

    /**
     * The Date is stored by reference, so later changes to it by the caller affect the output.
     */
    public StartWorkoutRequest setStartedOn(Date startedOn) {
        this.startedOn = startedOn;
        return this;
    }

    public StartWorkoutRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public StartWorkoutRequest setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
        return this;
    }

    public StartWorkoutRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
