/*
 * Holds the bounds for one biometric type in a measurement system, both as numbers and as display
 * strings, together with a judice text and an alert type; only the numeric bounds have getters.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import com.google.gson.annotations.SerializedName;

public class BiometricIdealRange {
    @SerializedName("type")
    protected BiometricTypes type;
    @SerializedName("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;
    @SerializedName("displayMin")
    protected String displayMin;
    @SerializedName("displayMax")
    protected String displayMax;
    @SerializedName("min")
    protected Double min;
    @SerializedName("max")
    protected Double max;
    @SerializedName("judice")
    protected String judice;
    @SerializedName("alertType")
    protected BiometricAlertTypes alertType;


    // Getters public method


    public Double getMax() {
        return max;
    }

    public Double getMin() {
        return min;
    }
}
