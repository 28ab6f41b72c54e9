/*
 * Pairs a PerformedWorkout with a hasPerformedWorkout flag, both read from JSON. Nothing here
 * keeps the flag in step with whether the workout is null.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class WorkoutSessionResult {

    @SerializedName("workoutSession")
    protected PerformedWorkout workoutSession;

    @SerializedName("hasPerformedWorkout")
    protected Boolean hasPerformedWorkout;

    public PerformedWorkout getWorkoutSession() {
        return this.workoutSession;
    }
}
