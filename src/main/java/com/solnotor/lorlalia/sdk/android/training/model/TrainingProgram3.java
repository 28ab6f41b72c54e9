package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.AspirationTypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>TrainingProgram.</p>
 */
public class TrainingProgram3 {

    /**
     * <p>id.</p>
     */
    @SerializedName("id")
    protected String id;
    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;
    /**
     * <p>trainingPlanDescription.</p>
     */
    @SerializedName("trainingPlanDescription")
    protected String trainingPlanDescription;
    /**
     * <p>targetWorkoutPerWeek.</p>
     */
    @SerializedName("targetWorkoutPerWeek")
    protected WorkoutFrequencyRange targetWorkoutPerWeek;
    /**
     * <p>displayName.</p>
     */
    @SerializedName("displayName")
    protected String displayName;
    /**
     * <p>sessionDuration.</p>
     */
    @SerializedName("sessionDuration")
    protected String sessionDuration;
    /**
     * <p>workoutDuration.</p>
     */
    @SerializedName("workoutDuration")
    protected String workoutDuration;
    /**
     * <p>workoutDurationPicturetUrl.</p>
     */
    @SerializedName("workoutDurationPicturetUrl")
    protected String workoutDurationPictureUrl;
    /**
     * <p>numberOfSessions.</p>
     */
    @SerializedName("numberOfSessions")
    protected String numberOfSessions;
    /**
     * <p>aspirations.</p>
     */
    @SerializedName("aspirations")
    protected List<AspirationTypes> aspirations;
    /**
     * <p>specificGoal.</p>
     */
    @SerializedName("specificGoal")
    protected SpecificGoal specificGoal;
    /**
     * <p>pictureThumbUrl.</p>
     */
    @SerializedName("pictureThumbUrl")
    protected String pictureThumbUrl;
    /**
     * <p>goalPictureUrl.</p>
     */
    @SerializedName("goalPictureUrl")
    protected String goalPictureUrl;
    /**
     * <p>pictureSmallUrl.</p>
     */
    @SerializedName("pictureSmallUrl")
    protected String pictureSmallUrl;
    /**
     * <p>pictureUrl.</p>
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    /**
     * <p>author.</p>
     */
    @SerializedName("author")
    protected String author;
    /**
     * <p>canDelete.</p>
     */
    @SerializedName("canDelete")
    protected Boolean canDelete;
    /**
     * <p>canEdit.</p>
     */
    @SerializedName("canEdit")
    protected Boolean canEdit;
    /**
     * <p>isSolnotorAppContent.</p>
     */
    @SerializedName("isSolnotorAppContent")
    protected Boolean isSolnotorAppContent;
    /**
     * <p>tgCertified.</p>
     */
    @SerializedName("tgCertified")
    protected Boolean tgCertified;
    /**
     * <p>description.</p>
     */
    @SerializedName("description")
    protected String description;

    /**
     * Instantiates a new Training program 3.
     */
    public TrainingProgram3() {
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        // Returns the value as deserialized, with no default, so it is null when the "id" key was
        // absent from the JSON.
        return id;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        // Null when the "name" key was absent; displayName is a separate field and is never used
        // as a fallback here.
        return name;
    }

    /**
     * Gets number of sessions.
     *
     * @return the number of sessions
     */
    public String getNumberOfSessions() {
        // Kept as a String exactly as sent under "numberOfSessions"; callers that need a count
        // must parse it and handle null or non-numeric text.
        return numberOfSessions;
    }

    /**
     * Gets picture url.
     *
     * @return the picture url
     */
    public String getPictureUrl() {
        // Returns only the full-size picture; the thumb, small and goal picture URLs are separate
        // fields with no getters in this class.
        return pictureUrl;
    }

    /**
     * Gets specific goal.
     *
     * @return the specific goal
     */
    public SpecificGoal getSpecificGoal() {
        // Returns the nested goal object itself, so changes a caller makes to it are seen by this
        // program too.
        return specificGoal;
    }

    /**
     * Gets target workout per week.
     *
     * @return the target workout per week
     */
    public WorkoutFrequencyRange getTargetWorkoutPerWeek() {
        // Holds the whole range object (min, max, type and description), not a single number, and
        // may be null.
        return targetWorkoutPerWeek;
    }

    /**
     * Gets workout duration.
     *
     * @return the workout duration
     */
    public String getWorkoutDuration() {
        // A String rather than a number, read from "workoutDuration"; sessionDuration is a
        // separate field this getter never consults.
        return workoutDuration;
    }
}
