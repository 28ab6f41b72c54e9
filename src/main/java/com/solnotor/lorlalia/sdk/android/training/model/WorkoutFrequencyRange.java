/*
 * Describes a weekly workout target as parsed by Gson: minimum and maximum counts as Integers, a
 * TargetWorkoutPerWeekTypes value, a description and a picture reference. Both bounds come
 * straight from the payload unchanged, and either may be null. Only the description has a getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>WorkoutFrequencyRange.</p>
 */
public class WorkoutFrequencyRange {

    /**
     * <p>minTargetWorkoutPerWeek.</p>
     */
    @SerializedName("minTargetWorkoutPerWeek")
    protected Integer minTargetWorkoutPerWeek;
    /**
     * <p>maxTargetWorkoutPerWeek.</p>
     */
    @SerializedName("maxTargetWorkoutPerWeek")
    protected Integer maxTargetWorkoutPerWeek;
    /**
     * <p>targetWorkoutPerWeek.</p>
     */
    @SerializedName("targetWorkoutPerWeek")
    protected TargetWorkoutPerWeekTypes targetWorkoutPerWeek;
    /**
     * <p>targetWorkoutPerWeekDescription.</p>
     */
    @SerializedName("targetWorkoutPerWeekDescription")
    protected String targetWorkoutPerWeekDescription;
    /**
     * <p>pictureUrl.</p>
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Instantiates a new Workout frequency range.
     */
    public WorkoutFrequencyRange() {
    }

    /**
     * Gets targetWorkoutPerWeekDescription.
     *
     * @return the targetWorkoutPerWeekDescription
     */
    public String getTargetWorkoutPerWeekDescription() {
        // Returns the description text as parsed, or null when it was absent.
        return targetWorkoutPerWeekDescription;
    }
}
