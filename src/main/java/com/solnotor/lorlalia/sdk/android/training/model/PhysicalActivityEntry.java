/*
 * Places one physical activity at a position, with its execution data, notes and extra string
 * data, for Gson to encode or decode. Chained setters fill the id, position, data and notes, and
 * getters read back the id, position and data. extData is reachable only through JSON.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityEntry {

    @SuppressWarnings("unused")
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    /**
     * Boxed Integer, so getPosition() returns null until setPosition is called or the JSON
     * supplies the key.
     */
    @SuppressWarnings("unused")
    @SerializedName("position")
    protected Integer position;

    @SuppressWarnings("unused")
    @SerializedName("physicalActivityData")
    protected PhysicalActivityData physicalActivityData;

    @SuppressWarnings("unused")
    @SerializedName("notes")
    protected String notes;

    @SuppressWarnings("unused")
    @SerializedName("extData")
    protected Map<String, String> extData;

    public PhysicalActivityData getPhysicalActivityData() {
        return physicalActivityData;
    }

    public String getPhysicalActivityId() {
        return physicalActivityId;
    }

    public Integer getPosition() {
        return position;
    }

    public PhysicalActivityEntry setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    /**
     * Stores the reference, so later changes to the passed PhysicalActivityData appear in this
     * entry.
     */
    public PhysicalActivityEntry setPhysicalActivityData(PhysicalActivityData physicalActivityData) {
        this.physicalActivityData = physicalActivityData;
        return this;
    }

    public PhysicalActivityEntry setPhysicalActivityId(String physicalActivityId) {
        this.physicalActivityId = physicalActivityId;
        return this;
    }

    public PhysicalActivityEntry setPosition(Integer position) {
        this.position = position;
        return this;
    }
}
