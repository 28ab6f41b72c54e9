package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;

import java.util.List;

import json.JsonKey;

/**
 * Options lists plus default choices; the defaults have no getters.
 */
public class TrainingPreferences {

    @SuppressWarnings("unused")
    @JsonKey("timesForWeek")
    protected List<TimesForWeekOption> timesForWeek;

    @SuppressWarnings("unused")
    @JsonKey("timeForWorkout")
    protected List<TimeForWorkoutOption> timeForWorkout;

    @SuppressWarnings("unused")
    @JsonKey("expertiseLevels")
    protected List<ExpertiseLevelOption> expertiseLevels;

    @SuppressWarnings("unused")
    @JsonKey("userTrainingTarget")
    protected List<UserTrainingTarget> userTrainingTarget;

    @SuppressWarnings("unused")
    @JsonKey("defaultTimesForWeek")
    protected TimesForWeekTypes defaultTimesForWeek;

    @SuppressWarnings("unused")
    @JsonKey("defaultTimeForWorkout")
    protected TimeForWorkoutTypes defaultTimeForWorkout;

    @SuppressWarnings("unused")
    @JsonKey("defaultExpertiseLevels")
    protected ExpertiseLevelTypes defaultExpertiseLevels;

    /**
     * All fields stay null until filled from JSON.
     */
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
