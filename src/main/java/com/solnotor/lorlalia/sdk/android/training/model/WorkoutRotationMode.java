package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * JSON model pairing a display name with a rotation mode type.
 */
public class WorkoutRotationMode {

    @JsonKey("name")
    protected String name;
    @JsonKey("workoutRotationModeType")
    protected WorkoutRotationModeTypes workoutRotationModeType;
}
