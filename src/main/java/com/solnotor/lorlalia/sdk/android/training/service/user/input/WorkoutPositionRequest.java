/*
 * Identifies a position inside a workout session, with a token, and serializes the three values to
 * JSON with Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class WorkoutPositionRequest {
    /**
     * Boxed Integer: leaving it unset omits the key, which differs from sending position 0.
     */
    @SerializedName("position")
    protected Integer position;
    @SerializedName("token")
    protected String token;
    @SerializedName("workoutSessionId")
    protected String workoutSessionId;

    public WorkoutPositionRequest setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public WorkoutPositionRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public WorkoutPositionRequest setWorkoutSessionId(String workoutSessionId) {
        this.workoutSessionId = workoutSessionId;
        return this;
    }

    public WorkoutPositionRequest() {
    }

    /**
     * A new Gson is created each time, so no configuration is shared with the other request
     * classes.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
