/*
 * Describes one step of an activity for JSON exchange through Gson: a target property, an ordering
 * position, measurement values, free text and string-to-string extra data. Only position and step
 * data can be set from code, each through a setter that returns this so that calls chain.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ActivityStep {

    @SuppressWarnings("unused")
    @SerializedName("target")
    protected PhysicalPropertyTypes target;

    @SuppressWarnings("unused")
    @SerializedName("position")
    protected Integer position;

    @SuppressWarnings("unused")
    @SerializedName("stepData")
    protected List<MeasurementValue> stepData;

    @SuppressWarnings("unused")
    @SerializedName("notes")
    protected String notes;

    @SuppressWarnings("unused")
    @SerializedName("userInstructions")
    protected String userInstructions;

    @SuppressWarnings("unused")
    @SerializedName("extData")
    protected Map<String, String> extData;

    public ActivityStep() {};

    public ActivityStep setPosition(Integer position) {
        this.position = position;
        return this;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up when this
     * object is serialized.
     */
    public ActivityStep setStepData(List<MeasurementValue> stepData) {
        this.stepData = stepData;
        return this;
    }
}
