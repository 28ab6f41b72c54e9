package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.Map;

import serialization.JsonKey;

/**
 * One dated sample in a trend. It carries a judice verdict and extra data that no getter here
 * exposes.
 */
public class BiometricTrendValue {

    @JsonKey("measuredOn")
    protected Date measuredOn;
    @JsonKey("measuredBy")
    protected String measuredBy;
    @JsonKey("value")
    protected Double value;
    @JsonKey("displayValue")
    protected String displayValue;
    @JsonKey("judice")
    protected String judice;
    @JsonKey("extData")
    protected Map<String, String> extData;


    // Getters public method

    public String getDisplayValue() {
        return displayValue;
    }

    /**
     * The stored Date itself, so mutating it alters this sample.
     */
    public Date getMeasuredOn() {
        return measuredOn;
    }

    public Double getValue() {
        return value;
    }
}
