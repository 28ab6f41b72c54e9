package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Rappresenta un esercizio programmato all'interno di una sessione di allenamento
 */
public class WorkoutPhysicalActivity {

    /**
     * Description: Data di esecuzione
     */
    @SerializedName("doneOn")
    protected Date doneOn;

    /**
     * Description: Codice attrezzatura su cui è stata eseguita
     */
    @SerializedName("equipmentCode")
    protected Integer equipmentCode;

    /**
     * Description: Url immagine dell'attrezzatura
     */
    @SerializedName("equipmentPictureUrl")
    protected String equipmentPictureUrl;

    /**
     * Description: Famiglia attrezzatura
     */
    @SerializedName("equipmentFamily")
    protected EquipmentFamilyTypes equipmentFamily;

    /**
     * Description: Indica il tipo di connessione del device con l'attrezzatura
     */
    @SerializedName("equipmentConnectedDevice")
    protected EquipmentConnectedTypes equipmentConnectedDevice;

    /**
     * Description: Proprietà target
     */
    @SerializedName("targets")
    protected List<PhysicalPropertyTypes> targets;

    /**
     * Description: Gruppi di step
     */
    @SerializedName("stepGroups")
    protected List<Object> stepGroups;

    /**
     * Description: Tipo di target
     */
    @SerializedName("target")
    protected PhysicalActivityTargetTypes target;

    /**
     * Description: Proprietà "modalità di esecuzione desiderata"
     */
    @SerializedName("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    /**
     * Description: Valore della "modalità di esecuzione desiderata"
     */
    @SerializedName("executionMode")
    protected Double executionMode;

    /**
     * Strategy type is stored as an enum but has no getter in this class.
     */
    @SerializedName("strategy")
    protected StrategyTypes strategy;

    /**
     * Description: Specifica se l'attrezzatura richiede l'utilizzo del codice QR per l'identificazione durante la fase di esecuzione
     */
    @SerializedName("qrCodeEnabledOnTraining")
    protected Boolean qrCodeEnabledOnTraining;

    /**
     * Description: Identificativo tracciatura
     */
    @SerializedName("doneAnaliticsId")
    protected String doneAnaliticsId;

    /**
     * Description: Nome attività
     */
    @SerializedName("name")
    protected String name;

    /**
     * Description: Nome attrezzatura
     */
    @SerializedName("equipmentName")
    protected String equipmentName;

    /**
     * Description: Posizione rispetto alle altre attività nella sessione
     */
    @SerializedName("position")
    protected Integer position;

    /**
     * Description: Id attività
     */
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    /**
     * Description: Attrezzature in cui può essere eseguito
     */
    @SerializedName("canBeDoneOnEquipments")
    protected List<Integer> canBeDoneOnEquipments;

    /**
     * Description: Tipo attività
     */
    @SerializedName("physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;

    /**
     * Description: Url immagine dell'attività
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Description: Url video tutorial dell'attività
     */
    @SerializedName("tutorialVideoUrl")
    protected String tutorialVideoUrl;

    /**
     * Description: Url video dell'attività
     */
    @SerializedName("videoUrl")
    protected String videoUrl;

    /**
     * Description: Note dell'attività
     */
    @SerializedName("notes")
    protected String notes;

    /**
     * Description: Url audio intro dell'attività
     */
    @SerializedName("voiceIntroUrl")
    protected String voiceIntroUrl;

    /**
     * Description: Url delle immagini da mettere in sequenza per simulare un movimento
     */
    @SerializedName("imageFrames")
    protected List<String> imageFrames;

    /**
     * Description: Gruppi muscolari allenati
     */
    @SerializedName("muscles")
    protected List<Object> muscles;

    /**
     * Description: Distretti corporei
     */
    @SerializedName("bodyParts")
    protected List<Object> bodyParts;

    /**
     * Description: Id Collegamento con Cr
     */
    @SerializedName("idCr")
    protected Integer idCr;

    /**
     * Description: Limitazioni sul range di possibili valori che una proprietà può assumere durante l'esecuzione di uno specifico esercizio.
     */
    @SerializedName("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    /**
     * Description: Stato dell'attività
     */
    @SerializedName("executionStatus")
    protected PhysicalActivityStatusTypes executionStatus;

    /**
     * Description: Indica se l'attività è già stata aggiunta
     */
    @SerializedName("hasBeenAdded")
    protected Boolean hasBeenAdded;

    /**
     * Description: Proprietà dell'esercizio
     */
    @SerializedName("properties")
    protected List<PhysicalPropertyBuilder> properties;

    /**
     * Description: Proprietà impostate al momento dell'esecuzione
     */
    @SerializedName("executionProperties")
    protected List<PhysicalPropertyBuilder> executionProperties;

    /**
     * Description: Steps dell'esercizio
     */
    @SerializedName("steps")
    protected List<PropertySet> steps;

    /**
     * Description: Valori di riferimento dell'utente per l'attività/esercizio
     */
    @SerializedName("userReferenceValues")
    protected List<PhysicalPropertyBuilder> userReferenceValues;

    /**
     * Description: Dati di tracciatura dell'esecuzione
     */
    @SerializedName("analitics")
    protected ActivityTrace2 analitics;

    /**
     * Description: Proprietà dell'esercizio effettivamente svolto
     */
    @SerializedName("doneProperties")
    protected List<PhysicalPropertyBuilder> doneProperties;

    /**
     * Description: Steps dell'esercizio effettivamente svolto
     */
    @SerializedName("doneSteps")
    protected List<PropertySet> doneSteps;

    /**
     * Description: Move ottenuti
     */
    @SerializedName("move")
    protected Integer move;

    /**
     * Description: Calorie consumate
     */
    @SerializedName("calories")
    protected Integer calories;

    /**
     * Description: Move effettivamente ottenuti
     */
    @SerializedName("doneMove")
    protected Integer doneMove;

    /**
     * Description: Calorie effettivamente consumate
     */
    @SerializedName("doneCalories")
    protected Integer doneCalories;

    /**
     * Free-form string pairs, kept apart from the typed property lists.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;


    /**
     * Returns videoUrl, not tutorialVideoUrl, which has its own getter.
     */
    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Returns this, so the setters can be chained.
     */
    public WorkoutPhysicalActivity setExecutionStatus(PhysicalActivityStatusTypes physicalActivityStatusTypes) {
        this.executionStatus = physicalActivityStatusTypes;
        return this;
    }

    /**
     * Stores the list reference as given, so later changes by the caller show through.
     */
    public WorkoutPhysicalActivity setProperties(List<PhysicalPropertyBuilder> list) {
        this.properties = list;
        return this;
    }

    /**
     * Stores the reference as given; the same rule applies as for setProperties.
     */
    public WorkoutPhysicalActivity setSteps(List<PropertySet> list) {
        this.steps = list;
        return this;
    }


    /**
     * Planned calories; the amount actually burned is read through getDoneCalories().
     */
    public Integer getCalories() {
        return this.calories;
    }

    public List<Integer> getCanBeDoneOnEquipments() {
        return this.canBeDoneOnEquipments;
    }

    public List<PhysicalPropertyConstraint> getConstraints() {
        return this.constraints;
    }

    /**
     * Tracing id of the completed run, kept separate from the analitics payload.
     */
    public String getDoneAnaliticsId() {
        return this.doneAnaliticsId;
    }

    /**
     * Calories actually burned, which can differ from the planned getCalories().
     */
    public Integer getDoneCalories() {
        return this.doneCalories;
    }

    /**
     * Move actually earned, which can differ from the planned getMove().
     */
    public Integer getDoneMove() {
        return this.doneMove;
    }

    public List<PhysicalPropertyBuilder> getDoneProperties() {
        return this.doneProperties;
    }

    public List<PropertySet> getDoneSteps() {
        return this.doneSteps;
    }

    /**
     * How the device is connected to the equipment; it may be null.
     */
    public EquipmentConnectedTypes getEquipmentConnectedDevice() {
        return this.equipmentConnectedDevice;
    }

    public String getEquipmentName() {
        return this.equipmentName;
    }

    /**
     * Current status, which setExecutionStatus can overwrite locally.
     */
    public PhysicalActivityStatusTypes getExecutionStatus() {
        return this.executionStatus;
    }


    public Map<String, String> getExtData() {
        return this.extData;
    }

    public Integer getIdCr() {
        return this.idCr;
    }

    public Integer getMove() {
        return this.move;
    }

    public String getName() {
        return this.name;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getPhysicalActivityId() {
        return this.physicalActivityId;
    }

    public DisplayPhysicalActivityTypes getPhysicalActivityType() {
        return this.physicalActivityType;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    /**
     * Order of this activity within the session; the value is boxed and may be null.
     */
    public Integer getPosition() {
        return this.position;
    }

    public List<PhysicalPropertyBuilder> getProperties() {
        return this.properties;
    }

    /**
     * Boxed flag; null and false have to be told apart.
     */
    public Boolean getQrCodeEnabledOnTraining() {
        return this.qrCodeEnabledOnTraining;
    }

    /**
     * Untyped elements, so callers must cast them.
     */
    public List<Object> getStepGroups() {
        return this.stepGroups;
    }

    public List<PropertySet> getSteps() {
        return this.steps;
    }

    public PhysicalActivityTargetTypes getTarget() {
        return this.target;
    }

    public String getTutorialVideoUrl() {
        return this.tutorialVideoUrl;
    }

}
