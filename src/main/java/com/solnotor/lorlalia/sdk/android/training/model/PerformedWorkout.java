package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.TrainingEfficacyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Deserialised record of a finished workout; a key missing from the payload leaves its field null.
 */
public class PerformedWorkout {

    @JsonKey("doneSummary")
    protected List<PhysicalPropertyBuilder> doneSummary;

    @JsonKey("performedOn")
    protected Date performedOn;

    @JsonKey("muscleScores")
    protected List<Object> muscleScores;

    @JsonKey("workoutSessionId")
    protected String workoutSessionId;

    @JsonKey("idCr")
    protected Integer idCr;

    @JsonKey("name")
    protected String name;

    @JsonKey("description")
    protected String description;

    @JsonKey("startedInFacilityId")
    protected String startedInFacilityId;

    @JsonKey("startedOn")
    protected Date startedOn;

    @JsonKey("pictureUrl")
    protected String pictureUrl;

    @JsonKey("squarePictureUrl")
    protected String squarePictureUrl;

    @JsonKey("stripePictureUrl")
    protected String stripePictureUrl;

    /**
     * The JSON key here is workoutType, whereas UserWorkoutSession uses sessionType for the same
     * enum type.
     */
    @JsonKey("workoutType")
    protected WorkoutSessionTypes workoutType;

    @JsonKey("workoutEfficacy")
    protected Integer workoutEfficacy;

    @JsonKey("workoutEfficacyQuality")
    protected TrainingEfficacyTypes workoutEfficacyQuality;

    @JsonKey("extData")
    protected Map<String, String> extData;

    @JsonKey("exerciseGroups")
    protected List<ExerciseGroup> exerciseGroups;

    /**
     * Exercises and exerciseGroups arrive as separate lists, and nothing here links one to the
     * other.
     */
    @JsonKey("exercises")
    protected List<WorkoutPhysicalActivity> exercises;

    /**
     * The getters return the stored lists and dates directly, not copies.
     */
    public List<PhysicalPropertyBuilder> getDoneSummary() {
        return this.doneSummary;
    }

    public List<ExerciseGroup> getExerciseGroups() {
        return this.exerciseGroups;
    }

    public List<WorkoutPhysicalActivity> getExercises() {
        return this.exercises;
    }

    public Integer getIdCr() {
        return this.idCr;
    }

    public String getName() {
        return this.name;
    }

    public Date getPerformedOn() {
        return this.performedOn;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public Date getStartedOn() {
        return this.startedOn;
    }

    public String getStripePictureUrl() {
        return this.stripePictureUrl;
    }

    public Integer getWorkoutEfficacy() {
        return this.workoutEfficacy;
    }

    public TrainingEfficacyTypes getWorkoutEfficacyQuality() {
        return this.workoutEfficacyQuality;
    }

    public String getWorkoutSessionId() {
        return this.workoutSessionId;
    }

    public WorkoutSessionTypes getWorkoutType() {
        return this.workoutType;
    }
}
