package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * JSON wrapper carrying a single workout id.
 */
public class WorkoutIdHolder {

    @JsonKey("workoutId")
    protected String workoutId;

    public String getWorkoutId() {
        return workoutId;
    }
}
