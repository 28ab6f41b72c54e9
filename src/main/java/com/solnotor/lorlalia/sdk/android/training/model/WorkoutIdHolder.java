/*
 * Gson wrapper that reads one workout id from the workoutId key, null when absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class WorkoutIdHolder {

    @SerializedName("workoutId")
    protected String workoutId;

    public String getWorkoutId() {
        return workoutId;
    }
}
