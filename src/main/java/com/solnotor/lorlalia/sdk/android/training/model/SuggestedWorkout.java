package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Wraps a single id read from "suggestedWorkoutId".
 */
public class SuggestedWorkout {

    @JsonKey("suggestedWorkoutId")
    protected String suggestedWorkoutId;

    public SuggestedWorkout() {
    }

    /**
     * Null when that key is absent.
     */
    public String getSuggestedWorkoutId() {
        return suggestedWorkoutId;
    }
}
