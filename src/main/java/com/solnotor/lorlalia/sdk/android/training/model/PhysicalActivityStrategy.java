/*
 * Holds how an activity is to be carried out, as parsed from JSON: the chosen strategy and the
 * alternatives, the target property type and the options for it, the execution mode, constraints,
 * property values and per-step properties. Only constraints, properties, step groups and steps are
 * read back through getters. Each of these returns the stored list, or null when the key was
 * absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityStrategy {

    @SerializedName("strategy")
    protected StrategyTypes strategy;

    @SerializedName("availableStrategies")
    protected List<Object> availableStrategies;

    @SerializedName("target")
    protected PhysicalPropertyTypes target;

    @SerializedName("availableTargets")
    protected List<PhysicalPropertyBuilder> availableTargets;

    @SerializedName("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    /**
     * This is a Double, so a fractional execution mode such as 1.5 is kept.
     */
    @SerializedName("executionMode")
    protected Double executionMode;

    @SerializedName("stepPropertyName")
    protected String stepPropertyName;

    /**
     * The explicit import makes this the common model's PhysicalPropertyConstraint. The models of
     * this package that use the name without an import get the class from this package, so their
     * constraint lists hold a different type.
     */
    @SerializedName("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    @SerializedName("properties")
    protected List<PhysicalPropertyValue> properties;

    @SerializedName("executionProperties")
    protected List<PhysicalPropertyValue> executionProperties;

    @SerializedName("steps")
    protected List<PhysicalActivityProperties> steps;

    @SerializedName("userReferenceValues")
    protected List<PhysicalPropertyBuilder> userReferenceValues;

    @SerializedName("stepGroups")
    protected List<Object> stepGroups;

    @SerializedName("extData")
    protected Map<String, String> extData;

    public List<PhysicalPropertyConstraint> getConstraints() {
        return this.constraints;
    }

    public List<PhysicalPropertyValue> getProperties() {
        return this.properties;
    }

    public List<Object> getStepGroups() {
        return this.stepGroups;
    }

    public List<PhysicalActivityProperties> getSteps() {
        return this.steps;
    }
}
