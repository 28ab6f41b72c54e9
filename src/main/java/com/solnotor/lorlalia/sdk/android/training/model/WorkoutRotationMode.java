/*
 * Gson model pairing a name with a rotation mode type enum; it declares no accessors.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class WorkoutRotationMode {

    @SerializedName("name")
    protected String name;
    @SerializedName("workoutRotationModeType")
    protected WorkoutRotationModeTypes workoutRotationModeType;
}
