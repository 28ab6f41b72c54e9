/*
 * Groups the latest and previous measurements, untyped categories and per-descriptor trend series
 * from one JSON response; getters exist only for the latest measurements and the trends.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BiometricSummary {

    @SerializedName("lastMeasurements")
    protected List<BiometricMeasurement> lastMeasurements;
    @SerializedName("prevMeasurements")
    protected List<BiometricMeasurement> prevMeasurements;
    /**
     * Typed as Object, so Gson fills it with generic maps and lists rather than model classes.
     */
    @SerializedName("categories")
    protected List<Object> categories;
    @SerializedName("trendValues")
    protected List<BiometricTrend> trendValues;

    public List<BiometricMeasurement> getLastMeasurements() {
        return lastMeasurements;
    }

    public List<BiometricTrend> getTrendValues() {
        return trendValues;
    }
}
