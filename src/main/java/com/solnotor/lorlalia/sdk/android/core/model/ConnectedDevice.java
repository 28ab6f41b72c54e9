/*
 * Gson fills one connected device's description from a JSON object, and plain getters expose part
 * of it. Every field is a boxed type or a reference, so any key missing from the response leaves
 * that field null rather than zero or false.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.ConnectedDeviceTypes;

public class ConnectedDevice {
    @SerializedName(value = "validData")
    protected Boolean validData;

    /**
     * Kept apart from the string equipmentId at the equipmentId key, so the two are read and
     * compared separately.
     */
    @SerializedName(value = "equipmentCode")
    protected Integer equipmentCode;

    /**
     * Friendly name
     */
    @SerializedName(value = "name")
    protected String name;

    @SerializedName(value = "imageUrl")
    protected String imageUrl;

    @SerializedName(value = "isKiosk")
    protected Boolean isKiosk;

    /**
     * Equipment type
     */
    @SerializedName(value = "deviceType")
    protected ConnectedDeviceTypes deviceType;

    /**
     * Name of the room to which the equipment belongs
     */
    @SerializedName(value = "room")
    protected String room;

    /**
     * The label of the equipment
     */
    @SerializedName(value = "label")
    protected String label;

    @SerializedName(value = "equipmentId")
    protected String equipmentId;

    /**
     * Name of the ship to which the equipment belongs (nullable)
     */
    @SerializedName(value = "ship")
    protected String ship;

    @SerializedName(value = "roomId")
    protected String roomId;

    @SerializedName(value = "facilityId")
    protected String facilityId;

    /**
     * Read from the response like the others but exposed by no getter, so only package or subclass
     * code can read it.
     */
    @SerializedName(value = "smartLoginResult")
    protected Boolean smartLoginResult;

    public Integer getEquipmentCode() {
        return equipmentCode;
    }

    /**
     * String identifier, unlike the numeric code returned by getEquipmentCode.
     */
    public String getEquipmentId() {
        return equipmentId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Boxed and possibly null, so callers should compare with Boolean.TRUE.equals rather than
     * unbox it directly in a condition.
     */
    public Boolean getIsKiosk() {
        return isKiosk;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the key is absent; auto-unboxing it in an if statement then throws
     * NullPointerException.
     */
    public Boolean getValidData() {
        return validData;
    }
}
