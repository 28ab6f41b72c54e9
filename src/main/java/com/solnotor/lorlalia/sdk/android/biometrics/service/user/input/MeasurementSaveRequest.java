/*
 * Body for saving a new measurement: callers chain setToken, setMeasureDescriptorId,
 * setMeasurementDate and setBiometrics, then toJson serializes each non-null field with a default
 * Gson.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTarget;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MeasurementSaveRequest {

    @SerializedName("token")
    protected String token;

    /**
     * physicalActivityId, extData, userPerformedTestId, facility and eqToken have no setters here,
     * so they reach the JSON only when a subclass or same-package code sets them.
     */
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SerializedName("measureDescriptorId")
    protected String measureDescriptorId;

    @SerializedName("measurementDate")
    protected Date measurementDate;

    @SerializedName("extData")
    protected Map<String, String> extData;

    @SerializedName("biometrics")
    protected List<BiometricTarget> biometrics;

    @SerializedName("userPerformedTestId")
    protected String userPerformedTestId;

    @SerializedName("facility")
    protected String facility;

    @SerializedName("eqToken")
    protected String eqToken;

    /**
     * Stores the caller's list reference itself, so changes made to that list before toJson show
     * up in the output.
     */
    public MeasurementSaveRequest setBiometrics(List<BiometricTarget> biometrics) {
        this.biometrics = biometrics;
        return this;
    }

    public MeasurementSaveRequest setMeasureDescriptorId(String measureDescriptorId) {
        this.measureDescriptorId = measureDescriptorId;
        return this;
    }

    public MeasurementSaveRequest setMeasurementDate(Date measurementDate) {
        this.measurementDate = measurementDate;
        return this;
    }

    public MeasurementSaveRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A new Gson is built on every call; nothing is cached between calls.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
