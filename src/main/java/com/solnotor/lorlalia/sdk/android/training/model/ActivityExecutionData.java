/*
 * Holds execution data that Gson fills from JSON by each field's SerializedName key, leaving a
 * field null when its key is absent. Only data has a getter; the other fields are reached from
 * this package or subclasses.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ActivityExecutionData {

    @SerializedName("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    @SerializedName("data")
    protected List<PhysicalPropertyBuilder> data;

    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * Typed as Object, so Gson builds each step as its generic maps, lists, strings, Double
     * numbers or booleans.
     */
    @SerializedName("steps")
    protected List<Object> steps;

    @SerializedName("strategy")
    protected StrategyTypes strategy;

    @SerializedName("strategyName")
    protected String strategyName;

    @SerializedName("executionModeName")
    protected String executionModeName;

    public List<PhysicalPropertyBuilder> getData() {
        return data;
    }
}
