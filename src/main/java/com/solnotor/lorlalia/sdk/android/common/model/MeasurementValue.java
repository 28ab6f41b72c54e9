package com.solnotor.lorlalia.sdk.android.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One measured value of a physical property (duration, distance, weight, ...) with its unit.
 */
public class MeasurementValue {
    @SerializedName("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;
    @SerializedName("value")
    protected Double value;
    @SerializedName("displayValue")
    protected Double displayValue;
    @SerializedName("unitOfMeasure")
    protected MeasurementUnitTypes unitOfMeasure;
    @SerializedName("additionalWeight")
    protected Boolean additionalWeight;

    public PhysicalPropertyTypes getPhysicalProperty() {
        return physicalProperty;
    }

    public MeasurementValue setPhysicalProperty(PhysicalPropertyTypes physicalProperty) {
        this.physicalProperty = physicalProperty;
        return this;
    }

    public Double getValue() {
        return value;
    }

    public MeasurementValue setValue(Double value) {
        this.value = value;
        return this;
    }

    public Double getDisplayValue() {
        return displayValue;
    }

    public MeasurementValue setDisplayValue(Double displayValue) {
        this.displayValue = displayValue;
        return this;
    }

    public MeasurementUnitTypes getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public MeasurementValue setUnitOfMeasure(MeasurementUnitTypes unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
        return this;
    }

    public Boolean getAdditionalWeight() {
        return additionalWeight;
    }

    public MeasurementValue setAdditionalWeight(Boolean additionalWeight) {
        this.additionalWeight = additionalWeight;
        return this;
    }
}
