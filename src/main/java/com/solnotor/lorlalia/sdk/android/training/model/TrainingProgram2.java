/*
 * Gson model of an assigned training program: id, edit mode, tips, goal, assignment and expiry
 * dates, workout counters, name, picture and its workout sessions. Every field is read through a
 * getter and none is set in this class.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TrainingProgram2 {

    @SerializedName("trainingProgramId")
    protected String trainingProgramId;
    /**
     * An unknown edit mode string leaves this null, since Gson matches enum constants by name.
     */
    @SerializedName("editMode")
    protected TPEditModeTypes editMode;
    @SerializedName("nutritionalTips")
    protected String nutritionalTips;
    @SerializedName("lifestyleTips")
    protected String lifestyleTips;
    @SerializedName("goal")
    protected String goal;
    @SerializedName("assignedOn")
    protected Date assignedOn;
    @SerializedName("expiresOn")
    protected Date expiresOn;
    /**
     * The counters are boxed Integers and may be null; nothing here relates workoutsCounter to the
     * size of workouts.
     */
    @SerializedName("workoutsCounter")
    protected Integer workoutsCounter;
    @SerializedName("workoutsPerBlock")
    protected Integer workoutsPerBlock;
    @SerializedName("name")
    protected String name;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    /**
     * This is the same WorkoutSession type that CloudSyncData uses, so sessions from either
     * payload can be handled the same way.
     */
    @SerializedName("workouts")
    protected List<WorkoutSession> workouts;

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
