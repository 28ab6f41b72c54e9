/*
 * Summary of a training program decoded by Gson: program and facility ids, name, picture URL,
 * goal, expertise level, duration, weekly target and session count. Only five fields have getters
 * and there are no setters, so after decoding the object is read-only from the outside.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class TrainingProgramSummary {

    @SuppressWarnings("unused")
    @SerializedName("trainingProgramId")
    protected String trainingProgramId;

    @SuppressWarnings("unused")
    @SerializedName("facilityId")
    protected String facilityId;

    @SuppressWarnings("unused")
    @SerializedName("name")
    protected String name;

    @SuppressWarnings("unused")
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SuppressWarnings("unused")
    @SerializedName("specificGoal")
    protected String specificGoal;

    @SuppressWarnings("unused")
    @SerializedName("expertiseLevel")
    protected String expertiseLevel;

    @SuppressWarnings("unused")
    @SerializedName("workoutDuration")
    protected String workoutDuration;

    @SuppressWarnings("unused")
    @SerializedName("targetWorkoutPerWeek")
    protected String targetWorkoutPerWeek;

    /**
     * Numeric-looking values such as numberOfSessions are Strings. Gson stores a JSON value of 12
     * or "12" as text either way, so callers must parse them.
     */
    @SuppressWarnings("unused")
    @SerializedName("numberOfSessions")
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
