/*
 * Pairs a list of Double values with an Integer time under the short JSON keys "vs" and "t";
 * setters return this for chaining.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimedValues {

    @SerializedName("vs")
    protected List<Double> values;

    @SerializedName("t")
    protected Integer time;

    public TimedValues() {
    }

    public Integer getTime() {
        return time;
    }

    public List<Double> getValues() {
        return values;
    }

    public TimedValues setTime(Integer time) {
        this.time = time;
        return this;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getValues.
     */
    public TimedValues setValues(List<Double> values) {
        this.values = values;
        return this;
    }
}
