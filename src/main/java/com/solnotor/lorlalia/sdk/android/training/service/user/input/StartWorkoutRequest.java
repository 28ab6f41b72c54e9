/*
 * Builds the JSON body for starting a workout: the workout id, start time, token and facility id.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class StartWorkoutRequest {
    /**
     * facilityId has no setter, so it is absent from the output unless same-package or subclass
     * code assigns it.
     */
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("startedOn")
    protected Date startedOn;
    @SerializedName("token")
    protected String token;
    @SerializedName("workoutId")
    protected String workoutId;

    /**
     * The Date is sent in Gson's default date text format.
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
