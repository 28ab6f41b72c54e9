package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

import json.JsonKey;

import java.util.List;

/**
 * <p>ActivityRecord.</p>
 */
public class ActivityRecord {

    /**
     * <p>physicalActivityId.</p>
     */
    @JsonKey("physicalActivityId")
    protected String physicalActivityId;
    /**
     * <p>physicalActivityName.</p>
     */
    @JsonKey("physicalActivityName")
    protected String physicalActivityName;
    /**
     * <p>equipmentType.</p>
     */
    @JsonKey("equipmentType")
    protected EquipmentTypes equipmentType;
    /**
     * <p>cardioLogId.</p>
     */
    @JsonKey("cardioLogId")
    protected String cardioLogId;
    /**
     * <p>favorite.</p>
     */
    @JsonKey("favorite")
    protected Integer favorite;
    /**
     * <p>name.</p>
     */
    @JsonKey("name")
    protected String name;
    /**
     * <p>raceId.</p>
     */
    @JsonKey("raceId")
    protected String raceId;
    /**
     * <p>date.</p>
     */
    @JsonKey("date")
    protected String date;
    /**
     * <p>target.</p>
     */
    @JsonKey("target")
    protected PhysicalPropertyTypes target;
    /**
     * <p>data.</p>
     */
    @JsonKey("data")
    protected List<Object> data;
    /**
     * <p>nEser.</p>
     */
    @JsonKey("nEser")
    protected Integer nEser;
    /**
     * <p>nAttr.</p>
     */
    @JsonKey("nAttr")
    protected Integer nAttr;
    /**
     * <p>analitics.</p>
     */
    @JsonKey("analitics")
    protected ActivityData analytics;
    /**
     * <p>raceProfileId.</p>
     */
    @JsonKey("raceProfileId")
    protected String raceProfileId;
    /**
     * <p>thirdPartiesKey.</p>
     */
    @JsonKey("thirdPartiesKey")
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
        // The field is bound to the JSON key "analitics", spelled that way, while the getter is
        // named getAnalytics; the returned ActivityData object is not copied.
        return analytics;
    }
}
