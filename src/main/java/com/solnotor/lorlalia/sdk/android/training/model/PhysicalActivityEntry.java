package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Map;

import json.JsonKey;

/**
 * One ordered entry; extData has neither getter nor setter.
 */
public class PhysicalActivityEntry {

    @SuppressWarnings("unused")
    @JsonKey("physicalActivityId")
    protected String physicalActivityId;

    /**
     * Boxed Integer, so null means absent rather than position zero.
     */
    @SuppressWarnings("unused")
    @JsonKey("position")
    protected Integer position;

    @SuppressWarnings("unused")
    @JsonKey("physicalActivityData")
    protected PhysicalActivityData physicalActivityData;

    @SuppressWarnings("unused")
    @JsonKey("notes")
    protected String notes;

    @SuppressWarnings("unused")
    @JsonKey("extData")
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
     * The data object is stored by reference, so later changes to it show here.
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
