/*
 * Gathers the profile choices for requesting workout plans, together with a facility, paging
 * bounds and a token, and serializes them to JSON with Gson. Each setter assigns one field and
 * returns this, so calls chain in any order before toJson. limits has no setter here, and Gson
 * drops it and any other field left null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.AspirationTypes;
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TimeForWorkoutTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TimesForWeekTypes;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to get all workout plan workouts data.
 */
public class WorkoutPlanRequest {

    @SerializedName("expertiseLevel")
    protected ExpertiseLevelTypes expertiseLevel;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("from")
    protected Integer from;

    @SerializedName("limits")
    protected Integer limits;

    /**
     * The main and secondary aspirations share the AspirationTypes enum but are stored and
     * serialized under separate keys. Setting one does not fill the other.
     */
    @SerializedName("mainAspiration")
    protected AspirationTypes mainAspiration;

    @SerializedName("secondaryAspiration")
    protected AspirationTypes secondaryAspiration;

    @SerializedName("timeForWorkout")
    protected TimeForWorkoutTypes timeForWorkout;

    @SerializedName("timesForWeek")
    protected TimesForWeekTypes timesForWeek;

    /**
     * from and to are boxed Integers, so an unset bound is omitted from the JSON rather than sent
     * as 0.
     */
    @SerializedName("to")
    protected Integer to;

    @SerializedName("token")
    protected String token;

    public WorkoutPlanRequest setExpertiseLevel(ExpertiseLevelTypes param) {
        this.expertiseLevel = param;
        return this;
    }

    public WorkoutPlanRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public WorkoutPlanRequest setFrom(Integer param) {
        this.from = param;
        return this;
    }

    /**
     * For example, new
     * WorkoutPlanRequest().setToken(t).setMainAspiration(a).setFrom(0).setTo(20).toJson() yields
     * JSON with the token, mainAspiration, from and to keys only.
     */
    public WorkoutPlanRequest setMainAspiration(AspirationTypes param) {
        this.mainAspiration = param;
        return this;
    }

    public WorkoutPlanRequest setSecondaryAspiration(AspirationTypes param) {
        this.secondaryAspiration = param;
        return this;
    }

    public WorkoutPlanRequest setTimeForWorkout(TimeForWorkoutTypes param) {
        this.timeForWorkout = param;
        return this;
    }

    public WorkoutPlanRequest setTimesForWeek(TimesForWeekTypes param) {
        this.timesForWeek = param;
        return this;
    }

    public WorkoutPlanRequest setTo(Integer param) {
        this.to = param;
        return this;
    }

    public WorkoutPlanRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * Builds a fresh default Gson on each call, so the output is compact and contains no null
     * entries.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
