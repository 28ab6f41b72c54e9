/*
 * Assembles the full record of a performed physical activity for sending as JSON: identity fields,
 * device and equipment data, input, summary and analytics data, buffers, strategy and suggestion
 * objects, and a token. Gson serializes nested model objects recursively through their own fields.
 * Nine of the thirty fields have setters; the others remain null, and so are omitted from the
 * output, unless same-package or subclass code assigns them.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.ConnectedDeviceTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingSuggestion;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class PerformedActivityRecordRequest {
    /**
     * Declared as List<Object>, so Gson serializes each element by its runtime class; a list
     * holding 2.5 and "x" would go out as [2.5,"x"].
     */
    @SerializedName("adjustments")
    protected List<Object> adjustments;
    /**
     * The key spelling analiticsData is what the receiver sees; renaming the field is safe only
     * while this annotation keeps the same key.
     */
    @SerializedName("analiticsData")
    protected ActivityData analiticsData;
    @SerializedName("createTgsBuffer")
    protected Boolean createTgsBuffer;
    @SerializedName("deviceTypes")
    protected ConnectedDeviceTypes deviceTypes;
    @SerializedName("doneAs")
    protected PhysicalActivityStatusTypes doneAs;
    @SerializedName("eqToken")
    protected String eqToken;
    @SerializedName("equipmentCode")
    protected Integer equipmentCode;
    @SerializedName("extData")
    protected Map<String,String> extData;
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("facilityUrl")
    protected String facilityUrl;
    @SerializedName("idCr")
    protected Integer idCr;
    @SerializedName("inputBuffer")
    protected String inputBuffer;
    /**
     * inputData and summaryData share the PhysicalActivityData type but are separate keys;
     * assigning the same object to both serializes it twice.
     */
    @SerializedName("inputData")
    protected PhysicalActivityData inputData;
    @SerializedName("manuallyDone")
    protected Boolean manuallyDone;
    @SerializedName("name")
    protected String name;
    @SerializedName("onLine")
    protected Boolean onLine;
    @SerializedName("outputBuffer")
    protected String outputBuffer;
    /**
     * Written by Gson as formatted date text, not as a millisecond count.
     */
    @SerializedName("performedOn")
    protected Date performedOn;
    @SerializedName("physicalActivityCode")
    protected Integer physicalActivityCode;
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    @SerializedName("position")
    protected Integer position;
    @SerializedName("serialNumber")
    protected String serialNumber;
    @SerializedName("startedExeId")
    protected String startedExeId;
    @SerializedName("strategy")
    protected StrategyTypes strategy;
    @SerializedName("suggestedExerciseData")
    protected TrainingSuggestion suggestedExerciseData;
    @SerializedName("summaryData")
    protected PhysicalActivityData summaryData;
    @SerializedName("targetType")
    protected PhysicalActivityTargetTypes targetType;
    @SerializedName("token")
    protected String token;
    @SerializedName("updateAdjustmentsIfExisting")
    protected Boolean updateAdjustmentsIfExisting;

    public PerformedActivityRecordRequest setAnaliticsData(ActivityData analiticsData) {
        this.analiticsData = analiticsData;
        return this;
    }

    /**
     * The map is stored by reference, so entries added to it later still appear in the JSON
     * produced by toJson.
     */
    public PerformedActivityRecordRequest setExtData(Map<String, String> extData) {
        this.extData = extData;
        return this;
    }

    public PerformedActivityRecordRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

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

    /**
     * Setting summaryData does not touch inputData or analiticsData; each must be set on its own.
     */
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
     * A new Gson is built on each call, so no serializer state is shared between calls.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
