/*
 * Wraps a WorkoutSession2 and a hasCurrentWorkout flag; only the session has a getter, and it is
 * null when its key is missing.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

public class CurrentWorkoutStatus {

    @com.google.gson.annotations.SerializedName("workoutSession")
    protected WorkoutSession2 workoutSession;

    @com.google.gson.annotations.SerializedName("hasCurrentWorkout")
    protected Boolean hasCurrentWorkout;

    public WorkoutSession2 getWorkoutSession() {
        return this.workoutSession;
    }

}
