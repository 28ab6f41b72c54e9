/*
 * Models one dated entry in a trend: the measured value, its display text, who measured it, a
 * judice string and extra string data. Only the date, value and display text have getters.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class BiometricTrendValue {

    @SerializedName("measuredOn")
    protected Date measuredOn;
    @SerializedName("measuredBy")
    protected String measuredBy;
    @SerializedName("value")
    protected Double value;
    @SerializedName("displayValue")
    protected String displayValue;
    @SerializedName("judice")
    protected String judice;
    @SerializedName("extData")
    protected Map<String, String> extData;


    // Getters public method

    public String getDisplayValue() {
        return displayValue;
    }

    public Date getMeasuredOn() {
        return measuredOn;
    }

    public Double getValue() {
        return value;
    }
}
