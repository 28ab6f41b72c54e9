/*
 * Holds activity totals that Gson reads from JSON, with each figure reached through its own getter
 * and the display labels kept apart in displayNames. Every figure is a boxed type, so any key
 * missing from the JSON reads back as null, and unboxing it throws NullPointerException.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ActivityStats {

    @SerializedName("move")
    protected Integer move;

    @SerializedName("calories")
    protected Integer calories;

    /**
     * steps is the only Long figure and the other counts are Integer, so callers must not assume
     * one numeric type for all values.
     */
    @SerializedName("steps")
    protected Long steps;

    @SerializedName("workoutTime")
    protected Integer workoutTime;

    @SerializedName("workoutMove")
    protected Integer workoutMove;

    @SerializedName("cyclingTime")
    protected Integer cyclingTime;

    @SerializedName("cyclingDistance")
    protected Integer cyclingDistance;

    @SerializedName("runningTime")
    protected Integer runningTime;

    @SerializedName("runningDistance")
    protected Integer runningDistance;

    /**
     * cyclingAvgSpeed and runningPace are the two Double figures, so fractional values from the
     * JSON are kept; this class sets no units for them.
     */
    @SerializedName("cyclingAvgSpeed")
    protected Double cyclingAvgSpeed;

    @SerializedName("runningPace")
    protected Double runningPace;

    /**
     * The name to show for each figure, by the key it comes under (e.g. "workoutTime").
     */
    @SerializedName("displayNames")
    protected Map<String, String> displayNames;

    /**
     * Returns the map itself, so changes the caller makes show up in this object; it is null if
     * the key was absent.
     */
    public Map<String, String> getDisplayNames() {
        return displayNames;
    }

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
