package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>WorkoutSession.</p>
 */
public class WorkoutSession {

    /**
     * <p>calories.</p>
     */
    @SerializedName("calories")
    protected Integer calories;
    /**
     * <p>countExe.</p>
     */
    @SerializedName("countExe")
    protected Integer countExe;
    /**
     * <p>duration.</p>
     */
    @SerializedName("duration")
    protected Integer duration;
    /**
     * <p>id.</p>
     */
    @SerializedName("id")
    protected String id;
    /**
     * <p>moves.</p>
     */
    @SerializedName("moves")
    protected Integer moves;
    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;
    /**
     * <p>trainingTarget.</p>
     */
    @SerializedName("trainingTarget")
    protected String trainingTarget;
    /**
     * <p>workoutSessionId.</p>
     */
    @SerializedName("workoutSessionId")
    protected String workoutSessionId;
    /**
     * <p>templateId.</p>
     */
    @SerializedName("templateId")
    protected String templateId;
    /**
     * <p>workoutType.</p>
     */
    @SerializedName("workoutType")
    protected WorkoutSessionTypes workoutType;
    /**
     * <p>author.</p>
     */
    @SerializedName("author")
    protected String author;
    /**
     * <p>assignedBy.</p>
     */
    @SerializedName("assignedBy")
    protected String assignedBy;
    /**
     * <p>description.</p>
     */
    @SerializedName("description")
    protected String description;
    /**
     * <p>pictureUrl.</p>
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    /**
     * <p>squarePictureUrl.</p>
     */
    @SerializedName("squarePictureUrl")
    protected String squarePictureUrl;
    /**
     * <p>stripePictureUrl.</p>
     */
    @SerializedName("stripePictureUrl")
    protected String stripePictureUrl;
    /**
     * <p>displayName.</p>
     */
    @SerializedName("displayName")
    protected String displayName;
    /**
     * <p>videoUrl.</p>
     */
    @SerializedName("videoUrl")
    protected String videoUrl;
    /**
     * <p>voiceIntroUrl.</p>
     */
    @SerializedName("voiceIntroUrl")
    protected String voiceIntroUrl;
    /**
     * <p>voiceOutUrl.</p>
     */
    @SerializedName("voiceOutUrl")
    protected String voiceOutUrl;
    /**
     * <p>isSearchable.</p>
     */
    @SerializedName("isSearchable")
    protected Boolean isSearchable;
    /**
     * <p>tags.</p>
     */
    @SerializedName("tags")
    protected List<String> tags;
    /**
     * <p>hasWorkloads.</p>
     */
    @SerializedName("hasWorkloads")
    protected Boolean hasWorkloads;
    /**
     * <p>exercises.</p>
     */
    @SerializedName("exercises")
    protected List<PhysicalActivityDefinition> exercises;
    /**
     * <p>intensityLevel.</p>
     */
    @SerializedName("intensityLevel")
    protected Integer intensityLevel;
    /**
     * <p>muscleScores.</p>
     */
    @SerializedName("muscleScores")
    protected List<Object> muscleScores;
    /**
     * <p>bodyParts.</p>
     */
    @SerializedName("bodyParts")
    protected List<Object> bodyParts;
    /**
     * <p>exerciseGroups.</p>
     */
    @SerializedName("exerciseGroups")
    protected List<ExerciseGroup> exerciseGroups;
    /**
     * <p>modifiedBy.</p>
     */
    @SerializedName("modifiedBy")
    protected String modifiedBy;
    /**
     * <p>assignedOn.</p>
     */
    @SerializedName("assignedOn")
    protected Date assignedOn;
    /**
     * <p>modifiedOn.</p>
     */
    @SerializedName("modifiedOn")
    protected Date modifiedOn;
    /**
     * <p>extData.</p>
     */
    @SerializedName("extData")
    protected Map<String, String> extData;
    /**
     * <p>scheduleDate.</p>
     */
    @SerializedName("scheduleDate")
    protected Integer scheduleDate;
    /**
     * <p>classType.</p>
     */
    @SerializedName("classType")
    protected SkillAthleticsClass classType;
    /**
     * <p>workoutProperties.</p>
     */
    @SerializedName("workoutProperties")
    protected WorkoutProperties workoutProperties;

    /**
     * Instantiates a new Workout session.
     */
    public WorkoutSession() {
    }

    /**
     * Gets author.
     *
     * @return the author
     */
    public String getAuthor() {
        // Returns author; assignedBy and modifiedBy are separate fields with no getters here.
        return author;
    }

    /**
     * Gets count exe.
     *
     * @return the count exe
     */
    public Integer getCountExe() {
        // Boxed and possibly null; nothing checks it against the size of the exercises list, so
        // the two may disagree.
        return countExe;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets display name.
     *
     * @return the display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public Integer getDuration() {
        // Boxed Integer; a missing "duration" key gives null, which throws if auto-unboxed.
        return duration;
    }

    /**
     * Gets exercise groups.
     *
     * @return the exercise groups
     */
    public List<ExerciseGroup> getExerciseGroups() {
        // Returns the stored list itself, not a copy, so callers share it with this session.
        return this.exerciseGroups;
    }

    /**
     * Gets exercises.
     *
     * @return the exercises
     */
    public List<PhysicalActivityDefinition> getExercises() {
        // The same list reference that setExercises stored, or null if neither JSON nor a setter
        // supplied one.
        return exercises;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets intensity level.
     *
     * @return the intensity level
     */
    public Integer getIntensityLevel() {
        // Null when "intensityLevel" is absent; no range is enforced by this class.
        return intensityLevel;
    }

    /**
     * Gets is searchable.
     *
     * @return the is searchable
     */
    public Boolean getIsSearchable() {
        // Tri-state Boolean: true, false or null when the server omitted the key.
        return isSearchable;
    }

    /**
     * Gets moves.
     *
     * @return the moves
     */
    public Integer getMoves() {
        return moves;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets picture url.
     *
     * @return the picture url
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Gets tags.
     *
     * @return the tags
     */
    public List<String> getTags() {
        // Returns the list as deserialized, which may be null rather than empty.
        return tags;
    }

    /**
     * Gets training target.
     *
     * @return the training target
     */
    public String getTrainingTarget() {
        return trainingTarget;
    }

    /**
     * Gets workout session id.
     *
     * @return the workout session id
     */
    public String getWorkoutSessionId() {
        // This is a separate field from id, and the two setters update them independently.
        return workoutSessionId;
    }

    /**
     * Gets workout type.
     *
     * @return the workout type
     */
    public WorkoutSessionTypes getWorkoutType() {
        // Null when the key is missing or the binder cannot map the value to a WorkoutSessionTypes
        // constant.
        return workoutType;
    }

    /**
     * Sets calories.
     *
     * @param calories the calories
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setCalories(Integer calories) {
        // Stored without validation; calories has no getter, so only serialization reads it back.
        this.calories = calories;
        return this;
    }

    /**
     * Sets count exe.
     *
     * @param countExe the count exe
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setCountExe(Integer countExe) {
        // Returns this so setters can be chained while a session is built.
        this.countExe = countExe;
        return this;
    }

    /**
     * Sets duration.
     *
     * @param duration the duration
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setDuration(Integer duration) {
        // Accepts null, which clears the duration that getDuration returns.
        this.duration = duration;
        return this;
    }

    /**
     * Sets exercise groups.
     *
     * @param exerciseGroups the exercise groups
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setExerciseGroups(List<ExerciseGroup> exerciseGroups) {
        // Stores the reference without copying, so caller and session share one list.
        this.exerciseGroups = exerciseGroups;
        return this;
    }

    /**
     * Sets exercises.
     *
     * @param exercises the exercises
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setExercises(List<PhysicalActivityDefinition> exercises) {
        this.exercises = exercises;
        return this;
    }

    /**
     * Sets ext data.
     *
     * @param extData the ext data
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setExtData(Map<String, String> extData) {
        // extData has no getter in this class; the value is only stored for serialization.
        this.extData = extData;
        return this;
    }

    /**
     * Sets id.
     *
     * @param id the id
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setId(String id) {
        // Does not touch workoutSessionId; callers must set each id themselves.
        this.id = id;
        return this;
    }

    /**
     * Sets moves.
     *
     * @param moves the moves
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setMoves(Integer moves) {
        this.moves = moves;
        return this;
    }

    /**
     * Sets muscle scores.
     *
     * @param muscleScores the new muscle scores
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setMuscleScores(List<Object> muscleScores) {
        // Elements are untyped Objects, so no element type is checked here.
        this.muscleScores = muscleScores;
        return this;
    }

    /**
     * Sets name.
     *
     * @param name the name
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Sets workout session id.
     *
     * @param workoutSessionId the workout session id
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setWorkoutSessionId(String workoutSessionId) {
        this.workoutSessionId = workoutSessionId;
        return this;
    }

    /**
     * Sets workout type.
     *
     * @param workoutType the workout type
     * @return the {@link WorkoutSession}
     */
    public WorkoutSession setWorkoutType(WorkoutSessionTypes workoutType) {
        // Chainable, and accepts null.
        this.workoutType = workoutType;
        return this;
    }
}
