/*
 * Heart-rate values held as a plain integer list plus one sampling rate field; unlike HrSample and
 * HrTimePoint, no time is stored with each value.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HrSamples {

    @SerializedName("samples")
    protected List<Integer> samples;
    @SerializedName("samplingRate")
    protected Integer samplingRate;

    public List<Integer> getSamples() {
        return samples;
    }

    public Integer getSamplingRate() {
        return samplingRate;
    }

    /**
     * Setters return this for chaining.
     */
    public HrSamples setSamples(List<Integer> samples) {
        this.samples = samples;
        return this;
    }

    public HrSamples setSamplingRate(Integer samplingRate) {
        this.samplingRate = samplingRate;
        return this;
    }
}
