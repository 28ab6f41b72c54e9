package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.TrainingEfficacyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Data holder filled from JSON by the JsonKey field names; every field is a boxed type or a
 * reference, so any key the payload omits stays null and callers must check before unboxing.
 */
public class UserWorkoutSession {

    @JsonKey("displayMoveShort")
    protected String displayMoveShort;

    @JsonKey("displayMoveDoneShort")
    protected String displayMoveDoneShort;

    @JsonKey("startedInFacilityId")
    protected String startedInFacilityId;

    /**
     * The name idCr is kept exactly as the wire key; renaming the field is fine, but the
     * annotation string must stay as written.
     */
    @JsonKey("idCr")
    protected Integer idCr;

    @JsonKey("startedOn")
    protected Date startedOn;

    @JsonKey("closedOn")
    protected Date closedOn;

    @JsonKey("userWorkoutSessionId")
    protected String userWorkoutSessionId;

    @JsonKey("userWorkoutRating")
    protected Integer userWorkoutRating;

    @JsonKey("physicalActivities")
    protected List<UserPhysicalActivity> physicalActivities;

    @JsonKey("workloadsIncreased")
    protected Boolean workloadsIncreased;

    /**
     * Kept apart from physicalActivities so that the entries flagged for manual progression are
     * reachable without scanning the full list.
     */
    @JsonKey("physicalActivitiesToUpdateForManualProgression")
    protected List<UserPhysicalActivity> physicalActivitiesToUpdateForManualProgression;

    @JsonKey("muscleScores")
    protected List<Object> muscleScores;

    @JsonKey("doneSummary")
    protected List<PhysicalPropertyBuilder> doneSummary;

    @JsonKey("isFromTgCoach")
    protected Boolean isFromTgCoach;

    @JsonKey("id")
    protected String id;

    @JsonKey("position")
    protected Integer position;

    @JsonKey("sessionType")
    protected WorkoutSessionTypes sessionType;

    @JsonKey("isAvailable")
    protected Boolean isAvailable;

    @JsonKey("displayName")
    protected String displayName;

    @JsonKey("name")
    protected String name;

    @JsonKey("physicalActivitiesGroups")
    protected List<ExerciseGroup> physicalActivitiesGroups;

    /**
     * extData maps strings to strings, while extras keeps raw objects, so nested JSON survives
     * only in extras.
     */
    @JsonKey("extData")
    protected Map<String, String> extData;

    @JsonKey("extras")
    protected Map<String, Object> extras;

    @JsonKey("userTrainingProgramId")
    protected String userTrainingProgramId;

    @JsonKey("tpName")
    protected String tpName;

    @JsonKey("libraryTrainingProgramId")
    protected String libraryTrainingProgramId;

    @JsonKey("workoutEfficacy")
    protected Integer workoutEfficacy;

    @JsonKey("workoutEfficacyQuality")
    protected TrainingEfficacyTypes workoutEfficacyQuality;

    @JsonKey("workoutEfficacyDescription")
    protected String workoutEfficacyDescription;

    @JsonKey("physicalActivitiesCounter")
    protected Integer physicalActivitiesCounter;

    @JsonKey("physicalActivitiesGroupedCounter")
    protected Integer physicalActivitiesGroupedCounter;

    @JsonKey("workoutSessionStatus")
    protected WorkoutSessionStatusTypes workoutSessionStatus;

    @JsonKey("sessionNotes")
    protected String sessionNotes;

    @JsonKey("displayDuration")
    protected String displayDuration;

    @JsonKey("displayDurationDone")
    protected String displayDurationDone;

    @JsonKey("displayDurationShort")
    protected String displayDurationShort;

    @JsonKey("displayDurationDoneShort")
    protected String displayDurationDoneShort;

    @JsonKey("displayCaloriesShort")
    protected String displayCaloriesShort;

    @JsonKey("displayCaloriesDoneShort")
    protected String displayCaloriesDoneShort;

    /**
     * The getters hand back the stored references, so changes a caller makes to the returned lists
     * or maps show up in this object.
     */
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

    /**
     * The counters come from the payload and are never recomputed from physicalActivities here, so
     * the two can disagree.
     */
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
