/*
 * Pairs an index with a MeasurementValue under the short JSON keys "i" and "pr"; the fluent
 * setters let callers build an entry in a single expression.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;

import com.google.gson.annotations.SerializedName;

public class ProgressEntry {

    @SerializedName("i")
    protected Integer index;

    @SerializedName("pr")
    protected MeasurementValue progress;

    public ProgressEntry() {
    }

    public Integer getIndex() {
        return index;
    }

    public MeasurementValue getProgress() {
        return progress;
    }

    /**
     * Returns this so calls chain, e.g. new ProgressEntry().setIndex(3).setProgress(value).
     */
    public ProgressEntry setIndex(Integer index) {
        this.index = index;
        return this;
    }

    public ProgressEntry setProgress(MeasurementValue progress) {
        this.progress = progress;
        return this;
    }
}
