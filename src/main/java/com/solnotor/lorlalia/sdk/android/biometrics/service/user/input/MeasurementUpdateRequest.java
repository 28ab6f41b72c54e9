/*
 * Body for changing a stored measurement: it carries userMeasurementId beside the same descriptor,
 * date and biometrics keys as MeasurementSaveRequest, set by chained setters and written by toJson
 * with a default Gson.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTarget;

import java.util.Date;
import java.util.List;

public class MeasurementUpdateRequest {

    @SerializedName("token")
    protected String token;

    /**
     * physicalActivityId has no setter here, so it is omitted from the JSON unless a subclass or
     * same-package code sets it.
     */
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SerializedName("measureDescriptorId")
    protected String measureDescriptorId;

    @SerializedName("userMeasurementId")
    protected String userMeasurementId;

    @SerializedName("measurementDate")
    protected Date measurementDate;

    @SerializedName("biometrics")
    protected List<BiometricTarget> biometrics;

    /**
     * Keeps the caller's list itself, not a copy; changes to it before toJson appear in the
     * output.
     */
    public MeasurementUpdateRequest setBiometrics(List<BiometricTarget> biometrics) {
        this.biometrics = biometrics;
        return this;
    }

    public MeasurementUpdateRequest setMeasureDescriptorId(String measureDescriptorId) {
        this.measureDescriptorId = measureDescriptorId;
        return this;
    }

    public MeasurementUpdateRequest setMeasurementDate(Date measurementDate) {
        this.measurementDate = measurementDate;
        return this;
    }

    public MeasurementUpdateRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public MeasurementUpdateRequest setUserMeasurementId(String userMeasurementId) {
        this.userMeasurementId = userMeasurementId;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
