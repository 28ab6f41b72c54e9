package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * JSON model identifying a workout.
 */
public class WorkoutKey {

    @JsonKey("workoutId")
    protected String workoutId;
    @JsonKey("idCr")
    protected Integer idCr;
    /**
     * Untyped list; elements are whatever the JSON parser produces.
     */
    @JsonKey("keyContent")
    protected List<Object> keyContent;

    public String getWorkoutId() {
        return workoutId;
    }
}
