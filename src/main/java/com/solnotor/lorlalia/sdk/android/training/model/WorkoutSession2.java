/*
 * Represents a workout session for JSON exchange through Gson: identifiers, name and description,
 * starting facility and time, three picture URLs, session type, an efficacy score and quality
 * rating, extra string data, exercise groups and exercises. Gson fills every field by reflection,
 * and code can also build or change a session with chained setters that store the given value and
 * return this. Getters and setters pass the caller's references through, so lists and dates are
 * shared rather than copied. Some fields, such as the description and facility id, have neither
 * getter nor setter here.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.TrainingEfficacyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class WorkoutSession2 {

    /**
     * Boxed Integer read from the idCr key; getIdCr() returns null when the key is absent, so
     * unboxing it needs a null check.
     */
    @SuppressWarnings("unused")
    @SerializedName("idCr")
    protected Integer idCr;

    @SuppressWarnings("unused")
    @SerializedName("workoutSessionId")
    protected String workoutSessionId;

    @SuppressWarnings("unused")
    @SerializedName("name")
    protected String name;

    @SuppressWarnings("unused")
    @SerializedName("description")
    protected String description;

    @SuppressWarnings("unused")
    @SerializedName("startedInFacilityId")
    protected String startedInFacilityId;

    @SuppressWarnings("unused")
    @SerializedName("startedOn")
    protected Date startedOn;

    @SuppressWarnings("unused")
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SuppressWarnings("unused")
    @SerializedName("squarePictureUrl")
    protected String squarePictureUrl;

    @SuppressWarnings("unused")
    @SerializedName("stripePictureUrl")
    protected String stripePictureUrl;

    @SuppressWarnings("unused")
    @SerializedName("workoutType")
    protected WorkoutSessionTypes workoutType;

    /**
     * The numeric score and the TrainingEfficacyTypes rating are separate fields with separate
     * setters; setting one does not update the other.
     */
    @SuppressWarnings("unused")
    @SerializedName("workoutEfficacy")
    protected Integer workoutEfficacy;

    @SuppressWarnings("unused")
    @SerializedName("workoutEfficacyQuality")
    protected TrainingEfficacyTypes workoutEfficacyQuality;

    @SuppressWarnings("unused")
    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * The exercise groups and the flat exercise list are independent: setExercises replaces only
     * the list, and there is no setter for the groups.
     */
    @SuppressWarnings("unused")
    @SerializedName("exerciseGroups")
    protected List<ExerciseGroup> exerciseGroups;

    @SuppressWarnings("unused")
    @SerializedName("exercises")
    protected List<WorkoutPhysicalActivity> exercises;


    /**
     * Leaves every field null, so a session built in code holds only what the setters put in.
     */
    public WorkoutSession2(){};

    public List<ExerciseGroup> getExerciseGroups() {
        return exerciseGroups;
    }

    public List<WorkoutPhysicalActivity> getExercises() {
        return exercises;
    }

    public Integer getIdCr() {
        return idCr;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Date getStartedOn() {
        return startedOn;
    }

    public Integer getWorkoutEfficacy() {
        return workoutEfficacy;
    }

    public TrainingEfficacyTypes getWorkoutEfficacyQuality() {
        return workoutEfficacyQuality;
    }

    public String getWorkoutSessionId() {
        return workoutSessionId;
    }

    public WorkoutSessionTypes getWorkoutType() {
        return workoutType;
    }

    public WorkoutSession2 setExercises(List<WorkoutPhysicalActivity> exercises) {
        this.exercises = exercises;
        return this;
    }

    public WorkoutSession2 setIdCr(Integer idCr) {
        this.idCr = idCr;
        return this;
    }

    public WorkoutSession2 setName(String name) {
        this.name = name;
        return this;
    }

    public WorkoutSession2 setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public WorkoutSession2 setWorkoutEfficacy(Integer workoutEfficacy) {
        this.workoutEfficacy = workoutEfficacy;
        return this;
    }

    public WorkoutSession2 setWorkoutEfficacyQuality(TrainingEfficacyTypes workoutEfficacyQuality) {
        this.workoutEfficacyQuality = workoutEfficacyQuality;
        return this;
    }

    public WorkoutSession2 setWorkoutSessionId(String workoutSessionId) {
        this.workoutSessionId = workoutSessionId;
        return this;
    }

    public WorkoutSession2 setWorkoutType(WorkoutSessionTypes workoutType) {
        this.workoutType = workoutType;
        return this;
    }
}
