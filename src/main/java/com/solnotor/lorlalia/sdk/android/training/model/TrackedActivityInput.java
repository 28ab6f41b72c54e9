package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

import json.JsonKey;

/**
 * This class represent an activity input to be tracked
 */
public class TrackedActivityInput {

    /**
     * Each field is bound to the JSON key in its annotation, so renaming a field is safe but
     * changing the key string changes the wire format.
     */
    @SuppressWarnings("unused")
    @JsonKey("startTime")
    protected Date startTime;

    @SuppressWarnings("unused")
    @JsonKey("activityType")
    protected TrackedActivityType activityType;

    @SuppressWarnings("unused")
    @JsonKey("distance")
    protected Integer distance;

    @SuppressWarnings("unused")
    @JsonKey("calories")
    protected Integer calories;

    @SuppressWarnings("unused")
    @JsonKey("duration")
    protected Integer duration;

    @SuppressWarnings("unused")
    @JsonKey("id")
    protected String activityId;

    @SuppressWarnings("unused")
    @JsonKey("mets")
    protected Double mets;

    @SuppressWarnings("unused")
    @JsonKey("moves")
    protected Integer moves;

    @SuppressWarnings("unused")
    @JsonKey("sourceType")
    protected CaloriesTrackerSourceTypes sourceType;

    @SuppressWarnings("unused")
    @JsonKey("steps")
    protected Integer steps;

    /**
     * Every setter returns this so calls can be chained; none checks for null, so an unset field
     * stays null.
     */
    public TrackedActivityInput setActivityType(TrackedActivityType activityType) {
        this.activityType = activityType;
        return this;
    }

    public TrackedActivityInput setCalories(Integer calories) {
        this.calories = calories;
        return this;
    }

    public TrackedActivityInput setDistance(Integer distance) {
        this.distance = distance;
        return this;
    }

    public TrackedActivityInput setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public TrackedActivityInput setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public TrackedActivityInput setMets(Double mets) {
        this.mets = mets;
        return this;
    }

    public TrackedActivityInput setMoves(Integer moves) {
        this.moves = moves;
        return this;
    }

    public TrackedActivityInput setSourceType(CaloriesTrackerSourceTypes sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public TrackedActivityInput setStartTime(Date startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Steps, moves, distance, calories and duration are boxed Integers, so null means not given
     * rather than zero.
     */
    public TrackedActivityInput setSteps(Integer steps) {
        this.steps = steps;
        return this;
    }

}
