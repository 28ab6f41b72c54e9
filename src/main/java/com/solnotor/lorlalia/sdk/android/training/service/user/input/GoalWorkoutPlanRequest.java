/*
 * Gathers the profile and goal choices used to ask for goal-based workout plans, along with paging
 * bounds, and serializes them to JSON with Gson. Each setter assigns one field and returns this,
 * so calls can be chained in any order before toJson. Only non-null fields reach the JSON. The
 * aspiration and limits fields have no setter here, so they are sent only when assigned from this
 * package or a subclass.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.AspirationTypes;
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoalTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TimeForWorkoutTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TimesForWeekTypes;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to get all goal workout plan workouts data.
 */
public class GoalWorkoutPlanRequest {

    /**
     * The enum-typed fields are written by Gson's enum handling for each type, and a null enum is
     * omitted rather than sent as null.
     */
    @SerializedName("expertiseLevel")
    protected ExpertiseLevelTypes expertiseLevel;

    @SerializedName("facilityId")
    protected String facilityId;

    /**
     * from and to are boxed Integers, so leaving them unset omits them from the JSON instead of
     * sending 0.
     */
    @SerializedName("from")
    protected Integer from;

    @SerializedName("limits")
    protected Integer limits;

    @SerializedName("mainAspiration")
    protected AspirationTypes mainAspiration;

    @SerializedName("secondaryAspiration")
    protected AspirationTypes secondaryAspiration;

    @SerializedName("specificGoal")
    protected SpecificGoalTypes specificGoal;

    @SerializedName("timeForWorkout")
    protected TimeForWorkoutTypes timeForWorkout;

    @SerializedName("timesForWeek")
    protected TimesForWeekTypes timesForWeek;

    @SerializedName("to")
    protected Integer to;

    @SerializedName("token")
    protected String token;

    /**
     * For example, new GoalWorkoutPlanRequest().setToken(t).setFrom(0).setTo(20).toJson() yields
     * JSON with only the from, to and token keys, because every other field is still null.
     */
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

    public GoalWorkoutPlanRequest setTo(Integer param) {
        this.to = param;
        return this;
    }

    public GoalWorkoutPlanRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * A new Gson is created on each call, so the output uses Gson's default settings, with no
     * pretty printing and with nulls skipped.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
