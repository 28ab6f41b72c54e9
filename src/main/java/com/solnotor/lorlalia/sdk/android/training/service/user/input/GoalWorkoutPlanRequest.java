package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.AspirationTypes;
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoalTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TimeForWorkoutTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TimesForWeekTypes;
import json.JsonKey;

/**
 * This model contains all fields used to get all goal workout plan workouts data.
 */
public class GoalWorkoutPlanRequest {

    @JsonKey("expertiseLevel")
    protected ExpertiseLevelTypes expertiseLevel;

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("from")
    protected Integer from;

    /**
     * limits, mainAspiration and secondaryAspiration have no setters, so they are not sent unless
     * a subclass sets them.
     */
    @JsonKey("limits")
    protected Integer limits;

    @JsonKey("mainAspiration")
    protected AspirationTypes mainAspiration;

    @JsonKey("secondaryAspiration")
    protected AspirationTypes secondaryAspiration;

    @JsonKey("specificGoal")
    protected SpecificGoalTypes specificGoal;

    @JsonKey("timeForWorkout")
    protected TimeForWorkoutTypes timeForWorkout;

    @JsonKey("timesForWeek")
    protected TimesForWeekTypes timesForWeek;

    @JsonKey("to")
    protected Integer to;

    @JsonKey("token")
    protected String token;

    public GoalWorkoutPlanRequest setExpertiseLevel(ExpertiseLevelTypes param) {
        this.expertiseLevel = param;
        return this;
    }

    public GoalWorkoutPlanRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public GoalWorkoutPlanRequest setFrom(Integer param) {
        this.from = param;
        return this;
    }

    /**
     * specificGoal is the field that this request adds on top of the workout plan fields.
     */
    public GoalWorkoutPlanRequest setSpecificGoal(SpecificGoalTypes param) {
        this.specificGoal = param;
        return this;
    }

    public GoalWorkoutPlanRequest setTimeForWorkout(TimeForWorkoutTypes param) {
        this.timeForWorkout = param;
        return this;
    }

    public GoalWorkoutPlanRequest setTimesForWeek(TimesForWeekTypes param) {
        this.timesForWeek = param;
        return this;
    }

    /**
     * from and to are passed through unchecked.
     */
    public GoalWorkoutPlanRequest setTo(Integer param) {
        this.to = param;
        return this;
    }

    public GoalWorkoutPlanRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
