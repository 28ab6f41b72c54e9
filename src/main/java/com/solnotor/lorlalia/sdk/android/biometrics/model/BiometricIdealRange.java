package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import serialization.JsonKey;

/**
 * Ideal range for one biometric in one measurement system. Only min and max are exposed, and
 * either may be null.
 */
public class BiometricIdealRange {
    @JsonKey("type")
    protected BiometricTypes type;
    @JsonKey("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;
    @JsonKey("displayMin")
    protected String displayMin;
    @JsonKey("displayMax")
    protected String displayMax;
    @JsonKey("min")
    protected Double min;
    @JsonKey("max")
    protected Double max;
    /**
     * Verdict text from the data, exposed through no getter here.
     */
    @JsonKey("judice")
    protected String judice;
    @JsonKey("alertType")
    protected BiometricAlertTypes alertType;


    // Getters public method


    public Double getMax() {
        return max;
    }

    public Double getMin() {
        return min;
    }
}
