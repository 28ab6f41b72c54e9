package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.List;

import serialization.JsonKey;

/**
 * Latest and previous measurements per biometric, plus trend series.
 */
public class BiometricSummary {

    @JsonKey("lastMeasurements")
    protected List<BiometricMeasurement> lastMeasurements;
    /**
     * Previous measurements and categories have no getters here. The categories stay untyped
     * Objects.
     */
    @JsonKey("prevMeasurements")
    protected List<BiometricMeasurement> prevMeasurements;
    @JsonKey("categories")
    protected List<Object> categories;
    @JsonKey("trendValues")
    protected List<BiometricTrend> trendValues;

    /**
     * Returns the live list, which may be null.
     */
    public List<BiometricMeasurement> getLastMeasurements() {
        return lastMeasurements;
    }

    public List<BiometricTrend> getTrendValues() {
        return trendValues;
    }
}
