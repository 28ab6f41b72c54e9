/*
 * Describes one activity inside a user's workout session as parsed from JSON. It holds media,
 * display strings for duration, calories and move, permission and state flags, equipment, targets
 * and strategy, estimates and progress. It also holds two PhysicalActivityStrategy views, one
 * prescribed and one increased, plus the performed record. Gson fills each field from its
 * @SerializedName key and leaves it null when the key is absent. Getters return the stored values
 * directly, and setStatus is the only setter, returning this so that it can be chained.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class UserPhysicalActivity {

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("videoUrl")
    protected String videoUrl;

    @SerializedName("guideMeText")
    protected String guideMeText;

    @SerializedName("muscles")
    protected List<Object> muscles;

    @SerializedName("minStep")
    protected Integer minStep;

    @SerializedName("maxStep")
    protected Integer maxStep;

    /**
     * The display strings arrive preformatted from the payload. Nothing here derives them from
     * estimatedDuration, estimatedCalories or estimatedMove, so the two forms can differ.
     */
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

    @SerializedName("displayMoveShort")
    protected String displayMoveShort;

    @SerializedName("displayMoveDoneShort")
    protected String displayMoveDoneShort;

    @SerializedName("notes")
    protected String notes;

    @SerializedName("canEditWorkloads")
    protected Boolean canEditWorkloads;

    @SerializedName("canDeletePrescribed")
    protected Boolean canDeletePrescribed;

    @SerializedName("canDeletePerformed")
    protected Boolean canDeletePerformed;

    @SerializedName("equipmentType")
    protected EquipmentTypes equipmentType;

    @SerializedName("manualProgressionStatus")
    protected ManualProgressionStatusTypes manualProgressionStatus;

    /**
     * targets lists property types while targetType holds a single one. They come from separate
     * keys, and nothing keeps targetType among targets.
     */
    @SerializedName("targets")
    protected List<PhysicalPropertyTypes> targets;

    /**
     * The key and the field share the spelling displayPrescibedPhysicalActivity. Renaming the
     * field leaves parsing unchanged as long as the annotation string still matches the payload.
     */
    @SerializedName("displayPrescibedPhysicalActivity")
    protected PhysicalActivityStrategy displayPrescibedPhysicalActivity;

    @SerializedName("displayIncreasedPhysicalActivity")
    protected PhysicalActivityStrategy displayIncreasedPhysicalActivity;

    @SerializedName("analyticsId")
    protected String analyticsId;

    @SerializedName("analitics")
    protected ActivityTrace2 analitics;

    @SerializedName("performedPhysicalActivity")
    protected PerformedPhysicalActivity performedPhysicalActivity;

    /**
     * This is a boxed flag: it is null when absent, and unboxing it into a boolean then throws a
     * NullPointerException.
     */
    @SerializedName("isAvailable")
    protected Boolean isAvailable;

    @SerializedName("contextType")
    protected PhysicalActivityContextTypes contextType;

    @SerializedName("onlyTrackManually")
    protected Boolean onlyTrackManually;

    @SerializedName("tgsData")
    protected BufferPointer tgsData;

    /**
     * This is a boxed Integer, and getEquipmentCode returns null when the key is absent, so
     * unboxing it needs a null check first. Compare codes with equals rather than ==: two Integer
     * objects holding 1000 can compare unequal with ==, since only small values are cached.
     */
    @SerializedName("equipmentCode")
    protected Integer equipmentCode;

    @SerializedName("extData")
    protected Map<String, String> extData;

    @SerializedName("physicalActivityCode")
    protected Integer physicalActivityCode;

    @SerializedName("targetType")
    protected PhysicalPropertyTypes targetType;

    @SerializedName("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    /**
     * This is a Double, so 1.5 is kept. The Integer fields here instead fail parsing on a
     * fractional number.
     */
    @SerializedName("executionMode")
    protected Double executionMode;

    @SerializedName("strategy")
    protected StrategyTypes strategy;

    @SerializedName("workloadsIncreased")
    protected Boolean workloadsIncreased;

    @SerializedName("hasAdjustments")
    protected Boolean hasAdjustments;

    @SerializedName("hasStructure")
    protected Boolean hasStructure;

    @SerializedName("position")
    protected Integer position;

    @SerializedName("estimatedDuration")
    protected Integer estimatedDuration;

    @SerializedName("estimatedCalories")
    protected Integer estimatedCalories;

    @SerializedName("estimatedMove")
    protected Integer estimatedMove;

    @SerializedName("isCardio")
    protected Boolean isCardio;

    /**
     * This is an Integer, so a fractional progress such as 0.5 makes parsing fail. No range such
     * as 0 to 100 is enforced here.
     */
    @SerializedName("progress")
    protected Integer progress;

    @SerializedName("status")
    protected PhysicalActivityStatusTypes status;

    @SerializedName("hasBeenDonePartially")
    protected Boolean hasBeenDonePartially;

    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SerializedName("physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;

    @SerializedName("physicalActivityShortName")
    protected String physicalActivityShortName;

    @SerializedName("physicalActivityName")
    protected String physicalActivityName;

    @SerializedName("equipmentName")
    protected String equipmentName;

    @SerializedName("linkedEquipmentCodeOnWSKey")
    protected List<Integer> linkedEquipmentCodeOnWSKey;

    @SerializedName("pictureThumbUrl")
    protected String pictureThumbUrl;

    /**
     * Returns the nested strategy object itself, so a caller editing it changes this activity's
     * prescribed view. It is null when the key is absent.
     */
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
     * Replaces only the status field and returns this. Other state, such as progress or
     * hasBeenDonePartially, is not adjusted to match, and null is accepted.
     */
    public UserPhysicalActivity setStatus(PhysicalActivityStatusTypes status) {
        this.status = status;
        return this;
    }
}
