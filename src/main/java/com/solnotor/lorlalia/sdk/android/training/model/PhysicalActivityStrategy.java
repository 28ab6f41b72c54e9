package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue;
import com.solnotor.lorlalia.sdk.android.common.model.PropertyConstraint;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Strategy details for one activity; every list stays null when its key is missing from the JSON.
 */
public class PhysicalActivityStrategy {

    @JsonKey("strategy")
    protected StrategyTypes strategy;

    @JsonKey("availableStrategies")
    protected List<Object> availableStrategies;

    @JsonKey("target")
    protected PhysicalPropertyTypes target;

    @JsonKey("availableTargets")
    protected List<PhysicalPropertyBuilder> availableTargets;

    @JsonKey("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    /**
     * executionMode is a Double tied to executionModeProperty, and it is null when the key is
     * absent.
     */
    @JsonKey("executionMode")
    protected Double executionMode;

    /**
     * stepPropertyName is a plain string, not a PhysicalPropertyTypes value, so it is never
     * checked against the enum.
     */
    @JsonKey("stepPropertyName")
    protected String stepPropertyName;

    @JsonKey("constraints")
    protected List<PropertyConstraint> constraints;

    @JsonKey("properties")
    protected List<PhysicalPropertyValue> properties;

    @JsonKey("executionProperties")
    protected List<PhysicalPropertyValue> executionProperties;

    /**
     * Steps use PhysicalActivityProperties, while PhysicalActivityDefinition holds its steps as
     * PropertySet.
     */
    @JsonKey("steps")
    protected List<PhysicalActivityProperties> steps;

    @JsonKey("userReferenceValues")
    protected List<PhysicalPropertyBuilder> userReferenceValues;

    /**
     * stepGroups is untyped (Object), so callers must cast each element themselves.
     */
    @JsonKey("stepGroups")
    protected List<Object> stepGroups;

    @JsonKey("extData")
    protected Map<String, String> extData;

    public List<PropertyConstraint> getConstraints() {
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
