/*
 * Training preference options as Gson decodes them: lists of weekly frequency, workout length,
 * expertise level and training target options, plus a default for each of the first three. Getters
 * expose the four option lists, returning the stored lists themselves. Only deserialization sets
 * the defaults, and they have no accessors here.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TrainingPreferences {

    @SuppressWarnings("unused")
    @SerializedName("timesForWeek")
    protected List<TimesForWeekOption> timesForWeek;

    @SuppressWarnings("unused")
    @SerializedName("timeForWorkout")
    protected List<TimeForWorkoutOption> timeForWorkout;

    @SuppressWarnings("unused")
    @SerializedName("expertiseLevels")
    protected List<ExpertiseLevelOption> expertiseLevels;

    @SuppressWarnings("unused")
    @SerializedName("userTrainingTarget")
    protected List<UserTrainingTarget> userTrainingTarget;

    @SuppressWarnings("unused")
    @SerializedName("defaultTimesForWeek")
    protected TimesForWeekTypes defaultTimesForWeek;

    @SuppressWarnings("unused")
    @SerializedName("defaultTimeForWorkout")
    protected TimeForWorkoutTypes defaultTimeForWorkout;

    /**
     * The key is plural but maps to one ExpertiseLevelTypes value, so the JSON must supply a
     * single enum name here rather than an array.
     */
    @SuppressWarnings("unused")
    @SerializedName("defaultExpertiseLevels")
    protected ExpertiseLevelTypes defaultExpertiseLevels;

    public TrainingPreferences() {}

    public List<ExpertiseLevelOption> getExpertiseLevels() {
        return expertiseLevels;
    }

    public List<TimeForWorkoutOption> getTimeForWorkout() {
        return timeForWorkout;
    }

    public List<TimesForWeekOption> getTimesForWeek() {
        return timesForWeek;
    }

    public List<UserTrainingTarget> getUserTrainingTarget() {
        return userTrainingTarget;
    }
}
