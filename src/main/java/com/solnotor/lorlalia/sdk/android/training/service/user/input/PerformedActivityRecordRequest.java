package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.ConnectedDeviceTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingSuggestion;

import json.JsonKey;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Record of one performed activity. Only nine fields have setters; the rest stay null from outside
 * and are left out of the JSON.
 */
public class PerformedActivityRecordRequest {
    /**
     * adjustments is a List<Object>, so Gson serializes each element by its runtime type.
     */
    @JsonKey("adjustments")
    protected List<Object> adjustments;
    /**
     * The key is spelled analiticsData, and the server expects that spelling. Renaming the field
     * changes the JSON key Gson writes.
     */
    @JsonKey("analiticsData")
    protected ActivityData analiticsData;
    @JsonKey("createTgsBuffer")
    protected Boolean createTgsBuffer;
    @JsonKey("deviceTypes")
    protected ConnectedDeviceTypes deviceTypes;
    @JsonKey("doneAs")
    protected PhysicalActivityStatusTypes doneAs;
    /**
     * eqToken is a separate value from the token field that also sits on this request.
     */
    @JsonKey("eqToken")
    protected String eqToken;
    @JsonKey("equipmentCode")
    protected Integer equipmentCode;
    @JsonKey("extData")
    protected Map<String,String> extData;
    @JsonKey("facilityId")
    protected String facilityId;
    @JsonKey("facilityUrl")
    protected String facilityUrl;
    @JsonKey("idCr")
    protected Integer idCr;
    /**
     * The buffers are plain strings passed through unchanged.
     */
    @JsonKey("inputBuffer")
    protected String inputBuffer;
    @JsonKey("inputData")
    protected PhysicalActivityData inputData;
    @JsonKey("manuallyDone")
    protected Boolean manuallyDone;
    @JsonKey("name")
    protected String name;
    @JsonKey("onLine")
    protected Boolean onLine;
    @JsonKey("outputBuffer")
    protected String outputBuffer;
    /**
     * performedOn has no setter and is formatted by Gson's default date format when set.
     */
    @JsonKey("performedOn")
    protected Date performedOn;
    @JsonKey("physicalActivityCode")
    protected Integer physicalActivityCode;
    @JsonKey("physicalActivityId")
    protected String physicalActivityId;
    @JsonKey("pictureUrl")
    protected String pictureUrl;
    @JsonKey("position")
    protected Integer position;
    @JsonKey("serialNumber")
    protected String serialNumber;
    @JsonKey("startedExeId")
    protected String startedExeId;
    @JsonKey("strategy")
    protected StrategyTypes strategy;
    @JsonKey("suggestedExerciseData")
    protected TrainingSuggestion suggestedExerciseData;
    /**
     * summaryData and inputData share the PhysicalActivityData type, but only summaryData can be
     * set from outside.
     */
    @JsonKey("summaryData")
    protected PhysicalActivityData summaryData;
    @JsonKey("targetType")
    protected PhysicalActivityTargetTypes targetType;
    @JsonKey("token")
    protected String token;
    @JsonKey("updateAdjustmentsIfExisting")
    protected Boolean updateAdjustmentsIfExisting;

    public PerformedActivityRecordRequest setAnaliticsData(ActivityData analiticsData) {
        this.analiticsData = analiticsData;
        return this;
    }

    /**
     * The map is stored by reference. Later changes by the caller show up in toJson.
     */
    public PerformedActivityRecordRequest setExtData(Map<String, String> extData) {
        this.extData = extData;
        return this;
    }

    public PerformedActivityRecordRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    /**
     * When unset, manuallyDone is left out rather than sent as false.
     */
    public PerformedActivityRecordRequest setManuallyDone(Boolean manuallyDone) {
        this.manuallyDone = manuallyDone;
        return this;
    }

    public PerformedActivityRecordRequest setName(String name) {
        this.name = name;
        return this;
    }

    public PerformedActivityRecordRequest setPhysicalActivityId(String physicalActivityId) {
        this.physicalActivityId = physicalActivityId;
        return this;
    }

    public PerformedActivityRecordRequest setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public PerformedActivityRecordRequest setSummaryData(PhysicalActivityData summaryData) {
        this.summaryData = summaryData;
        return this;
    }

    public PerformedActivityRecordRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public PerformedActivityRecordRequest() {
    }

    /**
     * The output can be large, since every nested object is serialized in full.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
