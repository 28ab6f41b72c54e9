package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import json.JsonKey;

/**
 * JSON model of a training program and its workouts; fields stay null when their key is missing.
 */
public class TrainingProgram2 {

    @JsonKey("trainingProgramId")
    protected String trainingProgramId;
    @JsonKey("editMode")
    protected TPEditModeTypes editMode;
    @JsonKey("nutritionalTips")
    protected String nutritionalTips;
    @JsonKey("lifestyleTips")
    protected String lifestyleTips;
    @JsonKey("goal")
    protected String goal;
    @JsonKey("assignedOn")
    protected Date assignedOn;
    @JsonKey("expiresOn")
    protected Date expiresOn;
    /**
     * Boxed counters; null when absent, so check before unboxing.
     */
    @JsonKey("workoutsCounter")
    protected Integer workoutsCounter;
    @JsonKey("workoutsPerBlock")
    protected Integer workoutsPerBlock;
    @JsonKey("name")
    protected String name;
    @JsonKey("pictureUrl")
    protected String pictureUrl;
    @JsonKey("workouts")
    protected List<WorkoutSession> workouts;

    /**
     * Dates are whatever the JSON parser produces for these keys; either may be null.
     */
    public Date getAssignedOn() {
        return assignedOn;
    }

    public TPEditModeTypes getEditMode() {
        return editMode;
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public String getGoal() {
        return goal;
    }

    public String getLifestyleTips() {
        return lifestyleTips;
    }

    public String getName() {
        return name;
    }

    public String getNutritionalTips() {
        return nutritionalTips;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTrainingProgramId() {
        return trainingProgramId;
    }

    /**
     * Returns the stored list directly; changes through it modify this program.
     */
    public List<WorkoutSession> getWorkouts() {
        return workouts;
    }

    public Integer getWorkoutsCounter() {
        return workoutsCounter;
    }

    public Integer getWorkoutsPerBlock() {
        return workoutsPerBlock;
    }
}
