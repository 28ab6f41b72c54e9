/*
 * Records one performed activity for exchange as JSON via Gson: id, name, comment, media URL,
 * date, measured properties, per-step property lists and extra string data. Callers fill it with
 * chained setters, each storing the given reference without copying and returning this. There are
 * no getters, so the values are read back only through serialization or subclasses.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityDetails {

    @SuppressWarnings("unused")
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SuppressWarnings("unused")
    @SerializedName("activityName")
    protected String activityName;

    @SuppressWarnings("unused")
    @SerializedName("userComment")
    protected String userComment;

    @SuppressWarnings("unused")
    @SerializedName("multimediaResourceUrl")
    protected String multimediaResourceUrl;

    @SuppressWarnings("unused")
    @SerializedName("performedDate")
    protected Date performedDate;

    @SuppressWarnings("unused")
    @SerializedName("physicalProperties")
    protected List<MeasurementValue> physicalProperties;

    /**
     * A list of lists with one inner list of measurement values per step, in array order. It has
     * no setter, so only deserialization fills it.
     */
    @SuppressWarnings("unused")
    @SerializedName("stepPhysicalProperties")
    protected List<List<MeasurementValue>> stepPhysicalProperties;

    @SuppressWarnings("unused")
    @SerializedName("extData")
    protected Map<String, String> extData;

    public PhysicalActivityDetails(){};

    public PhysicalActivityDetails setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public PhysicalActivityDetails setExtData(Map<String, String> extData) {
        this.extData = extData;
        return this;
    }

    /**
     * Stores the Date object itself, so if the caller later changes that Date, the serialized
     * value changes too.
     */
    public PhysicalActivityDetails setPerformedDate(Date performedDate) {
        this.performedDate = performedDate;
        return this;
    }

    public PhysicalActivityDetails setPhysicalActivityId(String physicalActivityId) {
        this.physicalActivityId = physicalActivityId;
        return this;
    }

    public PhysicalActivityDetails setPhysicalProperties(List<MeasurementValue> physicalProperties) {
        this.physicalProperties = physicalProperties;
        return this;
    }
}
