/*
 * Holds the execution data for a physical activity for Gson to serialize or fill: target property,
 * strategy, execution mode, measured values, ordered steps, step groups and an analytics trace.
 * Code builds it through chained setters for the target, data, steps and step groups. Only
 * deserialization sets the strategy, execution mode and trace.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityData {

    @SuppressWarnings("unused")
    @SerializedName("target")
    protected PhysicalPropertyTypes target;

    @SuppressWarnings("unused")
    @SerializedName("strategy")
    protected StrategyTypes strategy;

    @SuppressWarnings("unused")
    @SerializedName("executionMode")
    protected Double executionMode;

    @SuppressWarnings("unused")
    @SerializedName("data")
    protected List<MeasurementValue> data;

    @SuppressWarnings("unused")
    @SerializedName("steps")
    protected List<ActivityStep> steps;

    /**
     * Typed as List<Object>, so decoded elements are Gson's generic maps, lists, strings, Doubles
     * or booleans rather than model classes.
     */
    @SuppressWarnings("unused")
    @SerializedName("stepGroups")
    protected List<Object> stepGroups;

    /**
     * The JSON key is spelled analitics; the annotation string, not the field name, decides which
     * key is matched.
     */
    @SuppressWarnings("unused")
    @SerializedName("analitics")
    protected ActivityTrace2 analitics;


    public PhysicalActivityData setData(List<MeasurementValue> data) {
        this.data = data;
        return this;
    }

    public PhysicalActivityData setStepGroups(List<Object> stepGroups) {
        this.stepGroups = stepGroups;
        return this;
    }

    public PhysicalActivityData setSteps(List<ActivityStep> steps) {
        this.steps = steps;
        return this;
    }

    public PhysicalActivityData setTarget(PhysicalPropertyTypes target) {
        this.target = target;
        return this;
    }

}
