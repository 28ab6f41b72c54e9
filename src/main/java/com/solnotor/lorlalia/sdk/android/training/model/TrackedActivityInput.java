/*
 * Collects one tracked activity for Gson to serialize: start time, type, distance, calories,
 * duration, id, mets, moves, steps and source. Chained setters each store a value and return this,
 * so a caller can write new TrackedActivityInput().setStartTime(t).setDuration(d). The class has
 * no getters, so fields are read only through serialization or subclasses. Any setter that is not
 * called leaves its field null.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * This class represent an activity input to be tracked
 */
public class TrackedActivityInput {

    @SuppressWarnings("unused")
    @SerializedName("startTime")
    protected Date startTime;

    @SuppressWarnings("unused")
    @SerializedName("activityType")
    protected TrackedActivityType activityType;

    @SuppressWarnings("unused")
    @SerializedName("distance")
    protected Integer distance;

    @SuppressWarnings("unused")
    @SerializedName("calories")
    protected Integer calories;

    @SuppressWarnings("unused")
    @SerializedName("duration")
    protected Integer duration;

    /**
     * The field is activityId but the JSON key is id, so setActivityId writes the value sent under
     * id.
     */
    @SuppressWarnings("unused")
    @SerializedName("id")
    protected String activityId;

    /**
     * Mets is the only fractional value here, a Double. The counts and amounts are Integers, so a
     * value such as 1500.7 has to be converted to an integer by the caller before setDistance
     * accepts it.
     */
    @SuppressWarnings("unused")
    @SerializedName("mets")
    protected Double mets;

    @SuppressWarnings("unused")
    @SerializedName("moves")
    protected Integer moves;

    @SuppressWarnings("unused")
    @SerializedName("sourceType")
    protected CaloriesTrackerSourceTypes sourceType;

    @SuppressWarnings("unused")
    @SerializedName("steps")
    protected Integer steps;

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

    public TrackedActivityInput setSteps(Integer steps) {
        this.steps = steps;
        return this;
    }

}
