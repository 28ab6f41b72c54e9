package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import serialization.JsonKey;

/**
 * Target value to set for one biometric. Build it with the chained setters.
 */
public class BiometricTarget {
    @JsonKey("biometricDescriptorId")
    protected String biometricDescriptorId;
    @JsonKey("value")
    protected Double value;
    @JsonKey("measurementUnit")
    protected MeasurementUnitTypes measurementUnit;
    /**
     * The ideal range bounds have no setters, so a target built here leaves them null.
     */
    @JsonKey("minIdealRange")
    protected Double minIdealRange;
    @JsonKey("maxIdealRange")
    protected Double maxIdealRange;

    /**
     * Every setter returns this so a target can be built in one expression.
     */
    public BiometricTarget setBiometricDescriptorId(String biometricDescriptorId) {
        this.biometricDescriptorId = biometricDescriptorId;
        return this;
    }

    public BiometricTarget setMeasurementUnit(MeasurementUnitTypes measurementUnit) {
        this.measurementUnit = measurementUnit;
        return this;
    }

    /**
     * A null value is accepted and stored as is.
     */
    public BiometricTarget setValue(Double value) {
        this.value = value;
        return this;
    }
}
