package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * <p>WorkoutFrequencyRange.</p>
 */
public class WorkoutFrequencyRange {

    /**
     * <p>minTargetWorkoutPerWeek.</p>
     */
    @JsonKey("minTargetWorkoutPerWeek")
    protected Integer minTargetWorkoutPerWeek;
    /**
     * <p>maxTargetWorkoutPerWeek.</p>
     */
    @JsonKey("maxTargetWorkoutPerWeek")
    protected Integer maxTargetWorkoutPerWeek;
    /**
     * <p>targetWorkoutPerWeek.</p>
     */
    @JsonKey("targetWorkoutPerWeek")
    protected TargetWorkoutPerWeekTypes targetWorkoutPerWeek;
    /**
     * <p>targetWorkoutPerWeekDescription.</p>
     */
    @JsonKey("targetWorkoutPerWeekDescription")
    protected String targetWorkoutPerWeekDescription;
    /**
     * <p>pictureUrl.</p>
     */
    @JsonKey("pictureUrl")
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
        // The only field with a getter; the min and max counts and their type are reachable only
        // through binding.
        return targetWorkoutPerWeekDescription;
    }
}
