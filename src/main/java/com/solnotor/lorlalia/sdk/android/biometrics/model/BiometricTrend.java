package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.List;

import serialization.JsonKey;

/**
 * Values of one biometric over time, linked to its descriptor by id alone.
 */
public class BiometricTrend {

    @JsonKey("biometricDescriptorId")
    protected String biometricDescriptorId;
    @JsonKey("values")
    protected List<BiometricTrendValue> values;


    // Getters public method


    public String getBiometricDescriptorId() {
        return biometricDescriptorId;
    }

    /**
     * Returns the live list, so changes made through it affect this object. May be null.
     */
    public List<BiometricTrendValue> getValues() {
        return values;
    }
}
