package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * hasPerformedWorkout has no getter, so callers can only test whether workoutSession is null.
 */
public class WorkoutSessionResult {

    @JsonKey("workoutSession")
    protected PerformedWorkout workoutSession;

    @JsonKey("hasPerformedWorkout")
    protected Boolean hasPerformedWorkout;

    public PerformedWorkout getWorkoutSession() {
        return this.workoutSession;
    }
}
