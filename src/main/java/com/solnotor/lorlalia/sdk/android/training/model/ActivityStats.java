package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Aggregate activity figures; every field is boxed and may be null.
 */
public class ActivityStats {

    @JsonKey("move")
    protected Integer move;

    @JsonKey("calories")
    protected Integer calories;

    /**
     * Steps is a Long while the other counts are Integer.
     */
    @JsonKey("steps")
    protected Long steps;

    @JsonKey("workoutTime")
    protected Integer workoutTime;

    @JsonKey("workoutMove")
    protected Integer workoutMove;

    @JsonKey("cyclingTime")
    protected Integer cyclingTime;

    @JsonKey("cyclingDistance")
    protected Integer cyclingDistance;

    @JsonKey("runningTime")
    protected Integer runningTime;

    @JsonKey("runningDistance")
    protected Integer runningDistance;

    /**
     * Average cycling speed, kept as a Double.
     */
    @JsonKey("cyclingAvgSpeed")
    protected Double cyclingAvgSpeed;

    /**
     * Running pace, kept as a Double like cyclingAvgSpeed.
     */
    @JsonKey("runningPace")
    protected Double runningPace;

    public Integer getCalories() {
        return calories;
    }

    public Double getCyclingAvgSpeed() {
        return cyclingAvgSpeed;
    }

    public Integer getCyclingDistance() {
        return cyclingDistance;
    }

    public Integer getCyclingTime() {
        return cyclingTime;
    }

    public Integer getMove() {
        return move;
    }

    public Integer getRunningDistance() {
        return runningDistance;
    }

    public Double getRunningPace() {
        return runningPace;
    }

    public Integer getRunningTime() {
        return runningTime;
    }

    public Long getSteps() {
        return steps;
    }

    public Integer getWorkoutMove() {
        return workoutMove;
    }

    public Integer getWorkoutTime() {
        return workoutTime;
    }
}
