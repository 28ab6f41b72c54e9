/*
 * One heart-rate reading with its timestamp, bound to the JSON keys hr and timestamp; setters
 * return this for chaining.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class HrSample {

    /**
     * Boxed Integer, null when the key is missing.
     */
    @SerializedName("hr")
    protected Integer heartRate;
    @SerializedName("timestamp")
    protected Date timestamp;

    public Integer getHeartRate() {
        return heartRate;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public HrSample setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public HrSample setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
