/*
 * Holds one workout session of a user's training program as parsed from JSON. It covers timing and
 * rating, its activities (as a flat list, as groups, and as a list flagged for manual
 * progression), summaries and muscle scores, efficacy, status and preformatted display strings.
 * The activities are UserPhysicalActivity objects, each carrying its own strategies and status, so
 * a caller walks getPhysicalActivities to reach per-activity data. Getters return the stored
 * references themselves, so changing a returned list or map changes this session.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.TrainingEfficacyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Data holder filled from JSON by the @SerializedName field names; every field is a boxed type or a
 * reference, so any key the payload omits stays null and callers must check before unboxing.
 */
public class UserWorkoutSession {

    @SerializedName("displayMoveShort")
    protected String displayMoveShort;

    @SerializedName("displayMoveDoneShort")
    protected String displayMoveDoneShort;

    @SerializedName("startedInFacilityId")
    protected String startedInFacilityId;

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("startedOn")
    protected Date startedOn;

    @SerializedName("closedOn")
    protected Date closedOn;

    /**
     * userWorkoutSessionId and id come from different keys, and each has its own getter. Nothing
     * here keeps them equal, so callers must use whichever one the payload fills.
     */
    @SerializedName("userWorkoutSessionId")
    protected String userWorkoutSessionId;

    /**
     * A fractional rating such as 4.5 makes parsing fail, because the field is an Integer.
     */
    @SerializedName("userWorkoutRating")
    protected Integer userWorkoutRating;

    @SerializedName("physicalActivities")
    protected List<UserPhysicalActivity> physicalActivities;

    @SerializedName("workloadsIncreased")
    protected Boolean workloadsIncreased;

    /**
     * This list is read from its own key and is not derived from physicalActivities. The same
     * activity may therefore appear in both lists as two separate objects.
     */
    @SerializedName("physicalActivitiesToUpdateForManualProgression")
    protected List<UserPhysicalActivity> physicalActivitiesToUpdateForManualProgression;

    @SerializedName("muscleScores")
    protected List<Object> muscleScores;

    @SerializedName("doneSummary")
    protected List<PhysicalPropertyBuilder> doneSummary;

    @SerializedName("isFromTgCoach")
    protected Boolean isFromTgCoach;

    @SerializedName("id")
    protected String id;

    @SerializedName("position")
    protected Integer position;

    @SerializedName("sessionType")
    protected WorkoutSessionTypes sessionType;

    @SerializedName("isAvailable")
    protected Boolean isAvailable;

    @SerializedName("displayName")
    protected String displayName;

    @SerializedName("name")
    protected String name;

    /**
     * The groups come from a separate key and are not rebuilt from physicalActivities, so they can
     * disagree with the flat list.
     */
    @SerializedName("physicalActivitiesGroups")
    protected List<ExerciseGroup> physicalActivitiesGroups;

    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * Values are typed Object, so nested JSON arrives as Gson's generic maps and lists, and
     * numbers arrive as Double; for example, 5 becomes 5.0. This differs from extData, which holds
     * String values.
     */
    @SerializedName("extras")
    protected Map<String, Object> extras;

    @SerializedName("userTrainingProgramId")
    protected String userTrainingProgramId;

    @SerializedName("tpName")
    protected String tpName;

    @SerializedName("libraryTrainingProgramId")
    protected String libraryTrainingProgramId;

    @SerializedName("workoutEfficacy")
    protected Integer workoutEfficacy;

    @SerializedName("workoutEfficacyQuality")
    protected TrainingEfficacyTypes workoutEfficacyQuality;

    @SerializedName("workoutEfficacyDescription")
    protected String workoutEfficacyDescription;

    /**
     * physicalActivitiesCounter and physicalActivitiesGroupedCounter are sent by the payload, not
     * counted here. They need not equal the size of physicalActivities or
     * physicalActivitiesGroups.
     */
    @SerializedName("physicalActivitiesCounter")
    protected Integer physicalActivitiesCounter;

    @SerializedName("physicalActivitiesGroupedCounter")
    protected Integer physicalActivitiesGroupedCounter;

    @SerializedName("workoutSessionStatus")
    protected WorkoutSessionStatusTypes workoutSessionStatus;

    @SerializedName("sessionNotes")
    protected String sessionNotes;

    @SerializedName("displayDuration")
    protected String displayDuration;

    @SerializedName("displayDurationDone")
    protected String displayDurationDone;

    @SerializedName("displayDurationShort")
    protected String displayDurationShort;

    @SerializedName("displayDurationDoneShort")
    protected String displayDurationDoneShort;

    @SerializedName("displayCaloriesShort")
    protected String displayCaloriesShort;

    @SerializedName("displayCaloriesDoneShort")
    protected String displayCaloriesDoneShort;

    public String getDisplayCaloriesShort() {
        return this.displayCaloriesShort;
    }

    public String getDisplayDuration() {
        return this.displayDuration;
    }

    public String getDisplayDurationShort() {
        return this.displayDurationShort;
    }

    public String getDisplayMoveShort() {
        return this.displayMoveShort;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns the map itself, or null if the key was absent, so a lookup needs a null check on the
     * map first.
     */
    public Map<String, String> getExtData() {
        return this.extData;
    }

    public String getId() {
        return this.id;
    }

    public List<Object> getMuscleScores() {
        return this.muscleScores;
    }

    public String getName() {
        return this.name;
    }

    public List<UserPhysicalActivity> getPhysicalActivities() {
        return this.physicalActivities;
    }

    public Integer getPhysicalActivitiesCounter() {
        return this.physicalActivitiesCounter;
    }

    public List<ExerciseGroup> getPhysicalActivitiesGroups() {
        return this.physicalActivitiesGroups;
    }

    public WorkoutSessionTypes getSessionType() {
        return this.sessionType;
    }

    public String getUserWorkoutSessionId() {
        return this.userWorkoutSessionId;
    }
}
