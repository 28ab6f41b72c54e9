package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Only the position and step data can be set; the other fields come from JSON.
 */
public class ActivityStep {

    @SuppressWarnings("unused")
    @JsonKey("target")
    protected PhysicalPropertyTypes target;

    @SuppressWarnings("unused")
    @JsonKey("position")
    protected Integer position;

    @SuppressWarnings("unused")
    @JsonKey("stepData")
    protected List<MeasurementValue> stepData;

    @SuppressWarnings("unused")
    @JsonKey("notes")
    protected String notes;

    @SuppressWarnings("unused")
    @JsonKey("userInstructions")
    protected String userInstructions;

    @SuppressWarnings("unused")
    @JsonKey("extData")
    protected Map<String, String> extData;

    public ActivityStep() {};

    public ActivityStep setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public ActivityStep setStepData(List<MeasurementValue> stepData) {
        this.stepData = stepData;
        return this;
    }
}
