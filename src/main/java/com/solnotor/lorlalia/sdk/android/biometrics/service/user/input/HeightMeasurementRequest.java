/*
 * Request body for one height reading: chained setters fill token, height, date and unit, then
 * toJson writes the non-null fields with a default Gson.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.Date;

public class HeightMeasurementRequest {

    @SerializedName("token")
    protected String token;

    /**
     * facilityId has no setter, so it is sent only if a subclass or same-package code assigns it.
     */
    @SerializedName("facilityId")
    protected String facilityId;

    /**
     * No range or unit check happens here; the number is sent as given, alongside measurementUnit,
     * and a null removes the key from the JSON.
     */
    @SerializedName("height")
    protected Double height;

    @SerializedName("measurementDate")
    protected Date measurementDate;

    @SerializedName("measurementUnit")
    protected MeasurementUnitTypes measurementUnit;

    public HeightMeasurementRequest setHeight(Double height) {
        this.height = height;
        return this;
    }

    public HeightMeasurementRequest setMeasurementDate(Date measurementDate) {
        this.measurementDate = measurementDate;
        return this;
    }

    public HeightMeasurementRequest setMeasurementUnit(MeasurementUnitTypes measurementUnit) {
        this.measurementUnit = measurementUnit;
        return this;
    }

    public HeightMeasurementRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
