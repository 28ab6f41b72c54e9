package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Rappresenta il Programma di allenamento che l'utente ha associato al proprio account direttamente oppure da una assegnazione (attuale o passata)
 */
public class UserTrainingProgram {

    /**
     * ID del TP associato/assegnato
     */
    @SerializedName("id")
    protected String id;

    /**
     * ID del TP in libreria
     */
    @SerializedName("libraryTrainingProgramId")
    protected String libraryTrainingProgramId;

    /**
     * Nome del plan
     */
    @SerializedName("name")
    protected String name;

    /**
     * Data di assegnazione
     */
    @SerializedName("assignedOn")
    protected Date assignedOn;

    /**
     * Data di ultimo aggiornamento
     */
    @SerializedName("lastUpdateDate")
    protected Date lastUpdateDate;

    /**
     * Utente che ha effettuato l'ultimo aggiornamento
     */
    @SerializedName("lastUpdateBy")
    protected String lastUpdateBy;

    /**
     * Fitness center che ha assegnato il plan
     */
    @SerializedName("assignedByFacilityId")
    protected String assignedByFacilityId;

    /**
     * Fitness center che ha fatto modifiche alla scheda
     */
    @SerializedName("modifiedByFacilityId")
    protected String modifiedByFacilityId;

    /**
     * Descrizione
     */
    @SerializedName("description")
    protected String description;

    /**
     * Consigli per la nutrizione
     */
    @SerializedName("nutritionalTips")
    protected String nutritionalTips;

    /**
     * Consigli per lo stile di vita
     */
    @SerializedName("lifestyleTips")
    protected String lifestyleTips;

    /**
     * Immagine del tp
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Autore del tp
     */
    @SerializedName("planAuthor")
    protected String planAuthor;

    /**
     * Indica se il plan associato può essere modificato o editato
     */
    @SerializedName("editMode")
    protected TPEditModeTypes editMode;

    /**
     * Indica come il plan è stato assegnato
     */
    @SerializedName("assignedFrom")
    protected AssignedFromTypes assignedFrom;

    /**
     * Data di ultima modifica
     */
    @SerializedName("modifiedOnUtc")
    protected Date modifiedOnUtc;

    /**
     * le sessioni di allenamento dell'utente
     */
    @SerializedName("workoutSessions")
    protected List<UserWorkoutSession> workoutSessions;

    /**
     * Indica se per questo tp è possibile applicare una progressione dei carichi
     */
    @SerializedName("progressionsEnabled")
    protected Boolean progressionsEnabled;

    /**
     * Dati aggiuntivi
     */
    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * Indica se il plan è certificato
     */
    @SerializedName("tgCertified")
    protected Boolean tgCertified;

    /**
     * The JSON key is spelled "workoutDurationPicturetUrl"; the value is bound by that key and not
     * by the field name.
     */
    @SerializedName("workoutDurationPicturetUrl")
    protected String workoutDurationPictureUrl;

    /**
     * Obiettivo principale
     */
    @SerializedName("mainGoal")
    protected MainGoal mainGoal;

    /**
     * Specific goal, the more detailed one alongside mainGoal.
     */
    @SerializedName("specificGoal")
    protected SpecificGoal specificGoal;

    /**
     * Level of expertise required by the plan.
     */
    @SerializedName("expertiseLevel")
    protected ExpertiseLevelInfo expertiseLevel;

    /**
     * Numero di allenamenti impostato (se presente)
     */
    @SerializedName("targetWorkouts")
    protected Integer targetWorkouts;

    /**
     * Range of weekly workouts, kept apart from the targetWorkouts count.
     */
    @SerializedName("targetWorkoutPerWeek")
    protected WorkoutFrequencyRange targetWorkoutPerWeek;

    /**
     * Rotation mode of the workouts; it has no getter here.
     */
    @SerializedName("workoutRotationMode")
    protected WorkoutRotationMode workoutRotationMode;

    /**
     * Duration, kept as a string rather than a number.
     */
    @SerializedName("workoutDuration")
    protected String workoutDuration;

    /**
     * Data di scadenza
     */
    @SerializedName("expiresOn")
    protected Date expiresOn;

    /**
     * Validity period, which sits alongside the expiresOn date.
     */
    @SerializedName("validityPeriod")
    protected TrainingProgramExpiration validityPeriod;

    /**
     * Picture for the goal, separate from pictureUrl.
     */
    @SerializedName("goalPictureUrl")
    protected String goalPictureUrl;


    /**
     * Every getter returns the field as it is, so any of them may be null.
     */
    public String getDescription() {
        return this.description;
    }

    public ExpertiseLevelInfo getExpertiseLevel() {
        return expertiseLevel;
    }

    public String getLifestyleTips() {
        return this.lifestyleTips;
    }

    public String getName() {
        return this.name;
    }

    public String getNutritionalTips() {
        return this.nutritionalTips;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public String getPlanAuthor() {
        return this.planAuthor;
    }

    public SpecificGoal getSpecificGoal() {
        return this.specificGoal;
    }

    public WorkoutFrequencyRange getTargetWorkoutPerWeek() {
        return targetWorkoutPerWeek;
    }

    public TrainingProgramExpiration getValidityPeriod() {
        return validityPeriod;
    }

    public String getWorkoutDuration() {
        return workoutDuration;
    }

    /**
     * Returns the session list itself, and it may be null.
     */
    public List<UserWorkoutSession> getWorkoutSessions() {
        return workoutSessions;
    }

}
