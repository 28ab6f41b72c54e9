package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * hasCurrentWorkout has no getter, so callers must check getWorkoutSession() for null.
 */
public class CurrentWorkoutStatus {

    @json.JsonKey("workoutSession")
    protected WorkoutSession2 workoutSession;

    @json.JsonKey("hasCurrentWorkout")
    protected Boolean hasCurrentWorkout;

    public WorkoutSession2 getWorkoutSession() {
        return this.workoutSession;
    }

}
