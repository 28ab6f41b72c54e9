package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.List;

/**
 * Mutable twin of PhysicalPropertyValue with the same wire keys, so one JSON shape fills either
 * class. Setters return this for chaining and do no checks, so any field, null included, can be
 * set in any order. Values set here are never recomputed: changing value does not update
 * displayValue, formattedValue or formattedDisplayValue, so callers must keep them consistent
 * themselves. For example, after setValue(50.0) with formattedValue still "45", both fields are
 * serialized as they are. forTargets has no setter and is only filled by deserialization.
 */
public class PhysicalPropertyBuilder {
    @f9.c_2("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;
    @f9.c_2("mandatory")
    protected Boolean mandatory;
    @f9.c_2("name")
    protected String name;
    @f9.c_2("displayName")
    protected String displayName;
    @f9.c_2("value")
    protected Double value;
    @f9.c_2("displayValue")
    protected Double displayValue;
    @f9.c_2("formattedDisplayValue")
    protected String formattedDisplayValue;
    @f9.c_2("numberOfDecimals")
    protected Integer numberOfDecimals;
    @f9.c_2("measurementUnitFormat")
    protected MUnitFormatTypes measurementUnitFormat;
    @f9.c_2("formattedValue")
    protected String formattedValue;
    @f9.c_2("unitOfMeasure")
    protected MeasurementUnitTypes unitOfMeasure;
    @f9.c_2("unitOfMeasureShortString")
    protected String unitOfMeasureShortString;
    @f9.c_2("additionalWeight")
    protected Boolean additionalWeight;
    @f9.c_2("isCalculated")
    protected Boolean calculated;
    @f9.c_2("isForTargets")
    protected List<PhysicalPropertyTypes> forTargets;

    /**
     * Chainable; stores the given reference without checks.
     */
    public PhysicalPropertyBuilder setUnitOfMeasureShortString(String unitOfMeasureShortString) {
        this.unitOfMeasureShortString = unitOfMeasureShortString;
        return this;
    }

    /**
     * Sets only the raw value; the display and formatted fields keep their old contents.
     */
    public PhysicalPropertyBuilder setValue(Double value) {
        this.value = value;
        return this;
    }

    public Boolean getAdditionalWeight() {
        return this.additionalWeight;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Double getDisplayValue() {
        return this.displayValue;
    }

    public String getFormattedDisplayValue() {
        return this.formattedDisplayValue;
    }

    public String getFormattedValue() {
        return this.formattedValue;
    }

    public Boolean getCalculated() {
        return this.calculated;
    }

    public Boolean getMandatory() {
        return this.mandatory;
    }

    public MUnitFormatTypes getMeasurementUnitFormat() {
        return this.measurementUnitFormat;
    }

    public String getName() {
        return this.name;
    }

    public Integer getNumberOfDecimals() {
        return this.numberOfDecimals;
    }

    public PhysicalPropertyTypes getPhysicalProperty() {
        return this.physicalProperty;
    }

    public MeasurementUnitTypes getUnitOfMeasure() {
        return this.unitOfMeasure;
    }

    public String getUnitOfMeasureShortString() {
        return this.unitOfMeasureShortString;
    }

    public Double getValue() {
        return this.value;
    }

    public PhysicalPropertyBuilder setAdditionalWeight(Boolean additionalWeight) {
        this.additionalWeight = additionalWeight;
        return this;
    }

    public PhysicalPropertyBuilder setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    /**
     * Sets only the display value, independent of value.
     */
    public PhysicalPropertyBuilder setDisplayValue(Double displayValue) {
        this.displayValue = displayValue;
        return this;
    }

    public PhysicalPropertyBuilder setFormattedDisplayValue(String formattedDisplayValue) {
        this.formattedDisplayValue = formattedDisplayValue;
        return this;
    }

    public PhysicalPropertyBuilder setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
        return this;
    }

    public PhysicalPropertyBuilder setCalculated(Boolean calculated) {
        this.calculated = calculated;
        return this;
    }

    public PhysicalPropertyBuilder setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    public PhysicalPropertyBuilder setMeasurementUnitFormat(MUnitFormatTypes measurementUnitFormat) {
        this.measurementUnitFormat = measurementUnitFormat;
        return this;
    }

    public PhysicalPropertyBuilder setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the count as given; no range check, so negatives or null are accepted.
     */
    public PhysicalPropertyBuilder setNumberOfDecimals(Integer numberOfDecimals) {
        this.numberOfDecimals = numberOfDecimals;
        return this;
    }

    public PhysicalPropertyBuilder setPhysicalProperty(PhysicalPropertyTypes physicalProperty) {
        this.physicalProperty = physicalProperty;
        return this;
    }

    public PhysicalPropertyBuilder setUnitOfMeasure(MeasurementUnitTypes unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
        return this;
    }
 }
