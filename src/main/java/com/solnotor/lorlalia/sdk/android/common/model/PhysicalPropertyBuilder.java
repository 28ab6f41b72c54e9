/*
 * Holds one physical property with its raw value, display value, formatted strings, unit and
 * flags. It is read from JSON by Gson through the SerializedName keys, and it can also be built in
 * code through setters that each assign one field and return this, so calls chain as in new
 * PhysicalPropertyBuilder().setName(n).setValue(2.5). Its fields and JSON keys match
 * PhysicalPropertyValue's, and PropertySet holds lists of it. No setter validates or converts
 * anything, so value, displayValue, formattedValue and formattedDisplayValue are stored
 * independently of one another.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.List;

public class PhysicalPropertyBuilder {
    @com.google.gson.annotations.SerializedName("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;
    /**
     * The flags are boxed Booleans, so an absent JSON key or an unset field gives null. Unboxing a
     * getter result into boolean then throws NullPointerException, while Boolean.TRUE.equals(...)
     * treats null as false.
     */
    @com.google.gson.annotations.SerializedName("mandatory")
    protected Boolean mandatory;
    @com.google.gson.annotations.SerializedName("name")
    protected String name;
    @com.google.gson.annotations.SerializedName("displayName")
    protected String displayName;
    @com.google.gson.annotations.SerializedName("value")
    protected Double value;
    @com.google.gson.annotations.SerializedName("displayValue")
    protected Double displayValue;
    @com.google.gson.annotations.SerializedName("formattedDisplayValue")
    protected String formattedDisplayValue;
    /**
     * This is a boxed Integer that is null when absent. Nothing here applies it to value, so
     * formattedValue is whatever was set or parsed.
     */
    @com.google.gson.annotations.SerializedName("numberOfDecimals")
    protected Integer numberOfDecimals;
    @com.google.gson.annotations.SerializedName("measurementUnitFormat")
    protected MUnitFormatTypes measurementUnitFormat;
    @com.google.gson.annotations.SerializedName("formattedValue")
    protected String formattedValue;
    @com.google.gson.annotations.SerializedName("unitOfMeasure")
    protected MeasurementUnitTypes unitOfMeasure;
    @com.google.gson.annotations.SerializedName("unitOfMeasureShortString")
    protected String unitOfMeasureShortString;
    @com.google.gson.annotations.SerializedName("additionalWeight")
    protected Boolean additionalWeight;
    /**
     * The JSON key is isCalculated, while the field and its accessors use calculated. Renaming the
     * Java field leaves the wire format unchanged, but changing the annotation string changes
     * which key is read and written.
     */
    @com.google.gson.annotations.SerializedName("isCalculated")
    protected Boolean calculated;
    @com.google.gson.annotations.SerializedName("isForTargets")
    protected List<PhysicalPropertyTypes> forTargets;

    /**
     * Like every setter here, this assigns without checks, accepts null and returns this, so the
     * next setter can be chained on the same instance.
     */
    public PhysicalPropertyBuilder setUnitOfMeasureShortString(String unitOfMeasureShortString) {
        this.unitOfMeasureShortString = unitOfMeasureShortString;
        return this;
    }

    /**
     * Changing value leaves displayValue and both formatted strings as they were. A caller that
     * changes the number must also set those fields if they are meant to match it.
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
