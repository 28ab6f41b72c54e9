/*
 * Builds a target value for one biometric descriptor in a chosen measurement unit; each setter
 * returns this, so a target can be built in one chained expression.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import com.google.gson.annotations.SerializedName;

public class BiometricTarget {
    @SerializedName("biometricDescriptorId")
    protected String biometricDescriptorId;
    @SerializedName("value")
    protected Double value;
    @SerializedName("measurementUnit")
    protected MeasurementUnitTypes measurementUnit;
    /**
     * Neither minIdealRange nor maxIdealRange has a setter, so a target built only through this
     * class's setters leaves both null.
     */
    @SerializedName("minIdealRange")
    protected Double minIdealRange;
    @SerializedName("maxIdealRange")
    protected Double maxIdealRange;

    public BiometricTarget setBiometricDescriptorId(String biometricDescriptorId) {
        this.biometricDescriptorId = biometricDescriptorId;
        return this;
    }

    public BiometricTarget setMeasurementUnit(MeasurementUnitTypes measurementUnit) {
        this.measurementUnit = measurementUnit;
        return this;
    }

    public BiometricTarget setValue(Double value) {
        this.value = value;
        return this;
    }
}
