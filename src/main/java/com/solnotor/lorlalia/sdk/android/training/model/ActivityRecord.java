/*
 * Holds one activity record as read from JSON by Gson, which matches each protected field to the
 * key in its @SerializedName annotation rather than to the field name. Nothing in the class sets a
 * field, so every value comes from deserialization and stays null when its key is absent. The key
 * "analitics" is bound to the field analytics, so renaming the field is harmless but changing the
 * annotation stops that block from being parsed. Only the nested ActivityData is exposed through a
 * getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>ActivityRecord.</p>
 */
public class ActivityRecord {

    /**
     * <p>physicalActivityId.</p>
     */
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    /**
     * <p>physicalActivityName.</p>
     */
    @SerializedName("physicalActivityName")
    protected String physicalActivityName;
    /**
     * <p>equipmentType.</p>
     */
    @SerializedName("equipmentType")
    protected EquipmentTypes equipmentType;
    /**
     * <p>cardioLogId.</p>
     */
    @SerializedName("cardioLogId")
    protected String cardioLogId;
    /**
     * <p>favorite.</p>
     */
    @SerializedName("favorite")
    protected Integer favorite;
    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;
    /**
     * <p>raceId.</p>
     */
    @SerializedName("raceId")
    protected String raceId;
    /**
     * <p>date.</p>
     */
    @SerializedName("date")
    protected String date;
    /**
     * <p>target.</p>
     */
    @SerializedName("target")
    protected PhysicalPropertyTypes target;
    /**
     * <p>data.</p>
     */
    @SerializedName("data")
    protected List<Object> data;
    /**
     * <p>nEser.</p>
     */
    @SerializedName("nEser")
    protected Integer nEser;
    /**
     * <p>nAttr.</p>
     */
    @SerializedName("nAttr")
    protected Integer nAttr;
    /**
     * <p>analitics.</p>
     */
    @SerializedName("analitics")
    protected ActivityData analytics;
    /**
     * <p>raceProfileId.</p>
     */
    @SerializedName("raceProfileId")
    protected String raceProfileId;
    /**
     * <p>thirdPartiesKey.</p>
     */
    @SerializedName("thirdPartiesKey")
    protected String thirdPartiesKey;

    /**
     * Instantiates a new Activity record.
     */
    public ActivityRecord() {
    }

    /**
     * Gets analitics.
     *
     * @return the analitics
     */
    public ActivityData getAnalytics() {
        // Returns the ActivityData object Gson built from the "analitics" key, or null when the
        // payload omitted that key.
        return analytics;
    }
}
