package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentUsageTypes;

import json.JsonKey;

/**
 * <p>EquipmentUsage.</p>
 */
public class EquipmentUsage {

    /**
     * <p>addWithUsingQr.</p>
     */
    @JsonKey("addWithUsingQr")
    protected Boolean addWithUsingQr;
    /**
     * <p>equipmentLabel.</p>
     */
    @JsonKey("equipmentLabel")
    protected Integer equipmentLabel;
    /**
     * <p>equipmentTypeName.</p>
     */
    @JsonKey("equipmentTypeName")
    protected String equipmentTypeName;
    /**
     * <p>hasEndUserWorkouts.</p>
     */
    @JsonKey("hasEndUserWorkouts")
    protected Boolean hasEndUserWorkouts;
    /**
     * <p>id.</p>
     */
    @JsonKey("id")
    protected String id;
    /**
     * <p>isBeta.</p>
     */
    @JsonKey("isBeta")
    protected Boolean isBeta;
    /**
     * <p>isCardio.</p>
     */
    @JsonKey("isCardio")
    protected Boolean isCardio;
    /**
     * <p>isInFacility.</p>
     */
    @JsonKey("isInFacility")
    protected Boolean isInFacility;
    /**
     * <p>name.</p>
     */
    @JsonKey("name")
    protected String name;
    /**
     * <p>nAttr.</p>
     */
    @JsonKey("nAttr")
    protected Integer nAttr;
    /**
     * <p>pictureThumbUrl.</p>
     */
    @JsonKey("pictureThumbUrl")
    protected String pictureThumbUrl;
    /**
     * <p>pictureUrl.</p>
     */
    @JsonKey("pictureUrl")
    protected String pictureUrl;
    /**
     * <p>usageType.</p>
     */
    @JsonKey("usageType")
    protected EquipmentUsageTypes usageType;

    /**
     * Leaves all fields null until the binder fills them.
     */
    public EquipmentUsage() {
    }

    /**
     * Gets addWithUsingQr.
     *
     * @return addWithUsingQr
     */
    public Boolean getAddWithUsingQr() {
        // Tri-state Boolean, null when the key is absent.
        return addWithUsingQr;
    }

    /**
     * Gets equipmentLabel.
     *
     * @return equipmentLabel
     */
    public Integer getEquipmentLabel() {
        // An Integer label, distinct from id, which is a String.
        return equipmentLabel;
    }

    /**
     * Gets equipmentTypeName.
     *
     * @return equipmentTypeName
     */
    public String getEquipmentTypeName() {
        return equipmentTypeName;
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
     * Gets isCardio.
     *
     * @return isCardio
     */
    public Boolean getIsCardio() {
        // Tri-state Boolean, so unboxing throws when it is null.
        return isCardio;
    }

    /**
     * Gets isInFacility.
     *
     * @return isInFacility
     */
    public Boolean getIsInFacility() {
        // Tri-state Boolean, so unboxing throws when it is null.
        return isInFacility;
    }

    /**
     * Gets nAttr.
     *
     * @return nAttr
     */
    public Integer getNAttr() {
        // Boxed Integer read from "nAttr", possibly null.
        return nAttr;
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
     * Gets pictureThumbUrl.
     *
     * @return pictureThumbUrl
     */
    public String getPictureThumbUrl() {
        return pictureThumbUrl;
    }

    /**
     * Gets pictureUrl.
     *
     * @return pictureUrl
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Gets usageType.
     *
     * @return usageType
     */
    public EquipmentUsageTypes getUsageType() {
        // Null when the value matches no EquipmentUsageTypes constant.
        return usageType;
    }
}
