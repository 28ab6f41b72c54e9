package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PropertyConstraint;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Execution payload of a performed activity; only data is exposed.
 */
public class ActivityExecutionData {

    @JsonKey("constraints")
    protected List<PropertyConstraint> constraints;

    @JsonKey("data")
    protected List<PhysicalPropertyBuilder> data;

    @JsonKey("extData")
    protected Map<String, String> extData;

    /**
     * Steps are kept untyped, unlike WorkoutPhysicalActivity.steps.
     */
    @JsonKey("steps")
    protected List<Object> steps;

    @JsonKey("strategy")
    protected StrategyTypes strategy;

    @JsonKey("strategyName")
    protected String strategyName;

    @JsonKey("executionModeName")
    protected String executionModeName;

    /**
     * Returns the property list as stored, and it may be null.
     */
    public List<PhysicalPropertyBuilder> getData() {
        return data;
    }
}
