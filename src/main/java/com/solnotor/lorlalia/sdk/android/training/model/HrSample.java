package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

import json.JsonKey;

/**
 * One heart-rate reading with an absolute timestamp.
 */
public class HrSample {

    /**
     * Field name heartRate maps to the short JSON key "hr".
     */
    @JsonKey("hr")
    protected Integer heartRate;
    @JsonKey("timestamp")
    protected Date timestamp;

    public Integer getHeartRate() {
        return heartRate;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public HrSample setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public HrSample setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
