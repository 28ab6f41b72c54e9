/*
 * Heart-rate value paired with an integer time, bound to the short JSON keys hr and t; setters
 * return this for chaining.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class HrTimePoint {

    @SerializedName("hr")
    protected Integer heartRate;
    /**
     * An Integer time, unlike the Date in HrSample.
     */
    @SerializedName("t")
    protected Integer time;

    public Integer getHeartRate() {
        return heartRate;
    }

    public Integer getTime() {
        return time;
    }

    public HrTimePoint setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public HrTimePoint setTime(Integer time) {
        this.time = time;
        return this;
    }
}
