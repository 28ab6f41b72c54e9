package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * All values, including counts and durations, are kept as Strings, so callers must parse numbers
 * themselves.
 */
public class TrainingProgramSummary {

    @SuppressWarnings("unused")
    @JsonKey("trainingProgramId")
    protected String trainingProgramId;

    @SuppressWarnings("unused")
    @JsonKey("facilityId")
    protected String facilityId;

    @SuppressWarnings("unused")
    @JsonKey("name")
    protected String name;

    @SuppressWarnings("unused")
    @JsonKey("pictureUrl")
    protected String pictureUrl;

    @SuppressWarnings("unused")
    @JsonKey("specificGoal")
    protected String specificGoal;

    @SuppressWarnings("unused")
    @JsonKey("expertiseLevel")
    protected String expertiseLevel;

    @SuppressWarnings("unused")
    @JsonKey("workoutDuration")
    protected String workoutDuration;

    @SuppressWarnings("unused")
    @JsonKey("targetWorkoutPerWeek")
    protected String targetWorkoutPerWeek;

    /**
     * A String, not a number; parsing it can fail on text that is not numeric.
     */
    @SuppressWarnings("unused")
    @JsonKey("numberOfSessions")
    protected String numberOfSessions;

    public String getExpertiseLevel() {
        return expertiseLevel;
    }

    public String getName() {
        return name;
    }

    public String getNumberOfSessions() {
        return numberOfSessions;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTrainingProgramId() {
        return trainingProgramId;
    }
}
