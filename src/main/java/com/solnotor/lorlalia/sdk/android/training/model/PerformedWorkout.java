/*
 * Holds the record of a finished workout as parsed from JSON: when it was started and performed,
 * its name and pictures, its type and efficacy, a summary of what was done, and its exercises both
 * as a flat list and in groups. Fields are filled by matching the @SerializedName keys. A key the
 * payload lacks leaves its field null, so every getter may return null, and callers must check
 * before unboxing the Integer values.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.TrainingEfficacyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PerformedWorkout {

    @SerializedName("doneSummary")
    protected List<PhysicalPropertyBuilder> doneSummary;

    @SerializedName("performedOn")
    protected Date performedOn;

    /**
     * Elements are typed as Object, so Gson fills them with its generic forms: objects become
     * maps, arrays become lists and numbers become Double. For example, 3 arrives as 3.0.
     */
    @SerializedName("muscleScores")
    protected List<Object> muscleScores;

    @SerializedName("workoutSessionId")
    protected String workoutSessionId;

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("name")
    protected String name;

    @SerializedName("description")
    protected String description;

    @SerializedName("startedInFacilityId")
    protected String startedInFacilityId;

    @SerializedName("startedOn")
    protected Date startedOn;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("squarePictureUrl")
    protected String squarePictureUrl;

    @SerializedName("stripePictureUrl")
    protected String stripePictureUrl;

    @SerializedName("workoutType")
    protected WorkoutSessionTypes workoutType;

    /**
     * This is a boxed Integer, so a JSON number such as 2.5, or one beyond the int range, makes
     * parsing fail rather than being truncated.
     */
    @SerializedName("workoutEfficacy")
    protected Integer workoutEfficacy;

    @SerializedName("workoutEfficacyQuality")
    protected TrainingEfficacyTypes workoutEfficacyQuality;

    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * exerciseGroups and exercises are read from separate keys. Nothing here links a group to its
     * exercises or checks that the two agree.
     */
    @SerializedName("exerciseGroups")
    protected List<ExerciseGroup> exerciseGroups;

    @SerializedName("exercises")
    protected List<WorkoutPhysicalActivity> exercises;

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
