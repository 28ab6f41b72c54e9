/*
 * Holds a numeric range with a step, read from JSON by Gson. Nothing here checks that min is below
 * max or that step is positive, and absent keys stay null.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public class DiscreteRange {
    @com.google.gson.annotations.SerializedName("step")
    protected Double step;
    @com.google.gson.annotations.SerializedName("min")
    protected Double min;
    @com.google.gson.annotations.SerializedName("max")
    protected Double max;

    public Double getMax() {
        return this.max;
    }

    public Double getMin() {
        return this.min;
    }

    public Double getStep() {
        return this.step;
    }
 }
