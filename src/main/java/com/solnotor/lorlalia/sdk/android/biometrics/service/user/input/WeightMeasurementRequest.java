/*
 * Request body for one weight reading, built like the height request: chained setters fill token,
 * weight, date and unit, then toJson serializes the non-null ones.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.Date;

public class WeightMeasurementRequest {

    @SerializedName("token")
    protected String token;

    /**
     * No setter writes facilityId, so it reaches the JSON only if a subclass or same-package code
     * assigns it.
     */
    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("weight")
    protected Double weight;

    @SerializedName("measurementDate")
    protected Date measurementDate;

    @SerializedName("measurementUnit")
    protected MeasurementUnitTypes measurementUnit;

    public WeightMeasurementRequest setMeasurementDate(Date measurementDate) {
        this.measurementDate = measurementDate;
        return this;
    }

    public WeightMeasurementRequest setMeasurementUnit(MeasurementUnitTypes measurementUnit) {
        this.measurementUnit = measurementUnit;
        return this;
    }

    public WeightMeasurementRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Accepts any Double, including null, which removes the weight key from the output; no unit
     * conversion is done here.
     */
    public WeightMeasurementRequest setWeight(Double weight) {
        this.weight = weight;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
