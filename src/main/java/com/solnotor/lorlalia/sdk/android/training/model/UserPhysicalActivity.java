package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * One activity inside a user's session, filled from JSON; any missing key leaves its field null.
 */
public class UserPhysicalActivity {

    @JsonKey("pictureUrl")
    protected String pictureUrl;

    @JsonKey("videoUrl")
    protected String videoUrl;

    @JsonKey("guideMeText")
    protected String guideMeText;

    @JsonKey("muscles")
    protected List<Object> muscles;

    @JsonKey("minStep")
    protected Integer minStep;

    @JsonKey("maxStep")
    protected Integer maxStep;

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

    @JsonKey("displayMoveShort")
    protected String displayMoveShort;

    @JsonKey("displayMoveDoneShort")
    protected String displayMoveDoneShort;

    @JsonKey("notes")
    protected String notes;

    @JsonKey("canEditWorkloads")
    protected Boolean canEditWorkloads;

    @JsonKey("canDeletePrescribed")
    protected Boolean canDeletePrescribed;

    @JsonKey("canDeletePerformed")
    protected Boolean canDeletePerformed;

    @JsonKey("equipmentType")
    protected EquipmentTypes equipmentType;

    @JsonKey("manualProgressionStatus")
    protected ManualProgressionStatusTypes manualProgressionStatus;

    @JsonKey("targets")
    protected List<PhysicalPropertyTypes> targets;

    /**
     * The key spelling "Prescibed" must match the payload; correcting it in the annotation would
     * stop this field from being filled.
     */
    @JsonKey("displayPrescibedPhysicalActivity")
    protected PhysicalActivityStrategy displayPrescibedPhysicalActivity;

    @JsonKey("displayIncreasedPhysicalActivity")
    protected PhysicalActivityStrategy displayIncreasedPhysicalActivity;

    @JsonKey("analyticsId")
    protected String analyticsId;

    /**
     * The wire key is "analitics", so it must stay spelled that way for the field to bind.
     */
    @JsonKey("analitics")
    protected ActivityTrace2 analitics;

    @JsonKey("performedPhysicalActivity")
    protected PerformedPhysicalActivity performedPhysicalActivity;

    @JsonKey("isAvailable")
    protected Boolean isAvailable;

    @JsonKey("contextType")
    protected PhysicalActivityContextTypes contextType;

    @JsonKey("onlyTrackManually")
    protected Boolean onlyTrackManually;

    /**
     * tgsData is kept as a BufferPointer and has no getter in this class.
     */
    @JsonKey("tgsData")
    protected BufferPointer tgsData;

    @JsonKey("equipmentCode")
    protected Integer equipmentCode;

    @JsonKey("extData")
    protected Map<String, String> extData;

    /**
     * physicalActivityCode is numeric, while physicalActivityId is a string, so the two cannot be
     * used in place of each other.
     */
    @JsonKey("physicalActivityCode")
    protected Integer physicalActivityCode;

    /**
     * targetType holds a single property, while targets holds a list; the two are filled
     * separately and may differ.
     */
    @JsonKey("targetType")
    protected PhysicalPropertyTypes targetType;

    @JsonKey("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    @JsonKey("executionMode")
    protected Double executionMode;

    @JsonKey("strategy")
    protected StrategyTypes strategy;

    @JsonKey("workloadsIncreased")
    protected Boolean workloadsIncreased;

    @JsonKey("hasAdjustments")
    protected Boolean hasAdjustments;

    @JsonKey("hasStructure")
    protected Boolean hasStructure;

    @JsonKey("position")
    protected Integer position;

    @JsonKey("estimatedDuration")
    protected Integer estimatedDuration;

    @JsonKey("estimatedCalories")
    protected Integer estimatedCalories;

    @JsonKey("estimatedMove")
    protected Integer estimatedMove;

    @JsonKey("isCardio")
    protected Boolean isCardio;

    @JsonKey("progress")
    protected Integer progress;

    @JsonKey("status")
    protected PhysicalActivityStatusTypes status;

    @JsonKey("hasBeenDonePartially")
    protected Boolean hasBeenDonePartially;

    @JsonKey("physicalActivityId")
    protected String physicalActivityId;

    @JsonKey("physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;

    @JsonKey("physicalActivityShortName")
    protected String physicalActivityShortName;

    @JsonKey("physicalActivityName")
    protected String physicalActivityName;

    @JsonKey("equipmentName")
    protected String equipmentName;

    /**
     * Equipment codes are kept as Integer, so they can be compared with equipmentCode.
     */
    @JsonKey("linkedEquipmentCodeOnWSKey")
    protected List<Integer> linkedEquipmentCodeOnWSKey;

    @JsonKey("pictureThumbUrl")
    protected String pictureThumbUrl;

    public PhysicalActivityStrategy getDisplayPrescibedPhysicalActivity() {
        return this.displayPrescibedPhysicalActivity;
    }

    public Integer getEquipmentCode() {
        return this.equipmentCode;
    }

    public String getEquipmentName() {
        return this.equipmentName;
    }

    public Integer getEstimatedCalories() {
        return this.estimatedCalories;
    }

    public Integer getEstimatedMove() {
        return this.estimatedMove;
    }

    public String getPhysicalActivityId() {
        return this.physicalActivityId;
    }

    public String getPhysicalActivityName() {
        return this.physicalActivityName;
    }

    public String getPhysicalActivityShortName() {
        return this.physicalActivityShortName;
    }

    public DisplayPhysicalActivityTypes getPhysicalActivityType() {
        return this.physicalActivityType;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public Integer getPosition() {
        return this.position;
    }

    public PhysicalActivityStatusTypes getStatus() {
        return this.status;
    }

    public PhysicalPropertyTypes getTargetType() {
        return this.targetType;
    }

    public List<PhysicalPropertyTypes> getTargets() {
        return this.targets;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * This is the only setter; it returns this so that calls can be chained, and it changes the
     * instance in place, which matters for anyone holding a reference to it.
     */
    public UserPhysicalActivity setStatus(PhysicalActivityStatusTypes status) {
        this.status = status;
        return this;
    }
}
