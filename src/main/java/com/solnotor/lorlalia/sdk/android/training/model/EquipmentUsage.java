/*
 * Describes how a piece of equipment is used, as parsed by Gson from JSON keys that match the
 * field names one to one. From outside, fields are set only by deserialization, and each getter
 * returns its field unchanged. Flags are Boolean wrappers rather than primitives, so a key missing
 * from the payload yields null instead of false.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentUsageTypes;

import com.google.gson.annotations.SerializedName;

/**
 * <p>EquipmentUsage.</p>
 */
public class EquipmentUsage {

    /**
     * <p>addWithUsingQr.</p>
     */
    @SerializedName("addWithUsingQr")
    protected Boolean addWithUsingQr;
    /**
     * <p>equipmentLabel.</p>
     */
    @SerializedName("equipmentLabel")
    protected Integer equipmentLabel;
    /**
     * <p>equipmentTypeName.</p>
     */
    @SerializedName("equipmentTypeName")
    protected String equipmentTypeName;
    /**
     * <p>hasEndUserWorkouts.</p>
     */
    @SerializedName("hasEndUserWorkouts")
    protected Boolean hasEndUserWorkouts;
    /**
     * <p>id.</p>
     */
    @SerializedName("id")
    protected String id;
    /**
     * <p>isBeta.</p>
     */
    @SerializedName("isBeta")
    protected Boolean isBeta;
    /**
     * <p>isCardio.</p>
     */
    @SerializedName("isCardio")
    protected Boolean isCardio;
    /**
     * <p>isInFacility.</p>
     */
    @SerializedName("isInFacility")
    protected Boolean isInFacility;
    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;
    /**
     * <p>nAttr.</p>
     */
    @SerializedName("nAttr")
    protected Integer nAttr;
    /**
     * <p>pictureThumbUrl.</p>
     */
    @SerializedName("pictureThumbUrl")
    protected String pictureThumbUrl;
    /**
     * <p>pictureUrl.</p>
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    /**
     * <p>usageType.</p>
     */
    @SerializedName("usageType")
    protected EquipmentUsageTypes usageType;

    /**
     * Leaves every field null; the instance is populated by Gson.
     */
    public EquipmentUsage() {
    }

    /**
     * Gets addWithUsingQr.
     *
     * @return addWithUsingQr
     */
    public Boolean getAddWithUsingQr() {
        // Returns null, not false, when "addWithUsingQr" was absent; unboxing it directly into a
        // boolean would then throw a NullPointerException.
        return addWithUsingQr;
    }

    /**
     * Gets equipmentLabel.
     *
     * @return equipmentLabel
     */
    public Integer getEquipmentLabel() {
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
        // Null when "isCardio" was absent, so use Boolean.TRUE.equals(...) when a plain yes or no
        // is needed.
        return isCardio;
    }

    /**
     * Gets isInFacility.
     *
     * @return isInFacility
     */
    public Boolean getIsInFacility() {
        // Follows the same null rule as the other flags: an absent key gives null.
        return isInFacility;
    }

    /**
     * Gets nAttr.
     *
     * @return nAttr
     */
    public Integer getNAttr() {
        // Returns the Integer read from the "nAttr" key, or null if that key was missing.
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
        // Returns the EquipmentUsageTypes constant Gson matched from "usageType"; a missing key or
        // a value that names no constant gives null.
        return usageType;
    }
}
