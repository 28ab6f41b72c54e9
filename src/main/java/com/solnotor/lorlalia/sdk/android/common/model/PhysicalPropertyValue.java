/*
 * Holds one physical property as read from JSON by Gson, with the same fields and keys as
 * PhysicalPropertyBuilder but getters only, so an instance is filled by deserialization and never
 * changed through its own methods. The raw value, display value and formatted strings arrive as
 * separate fields and are returned exactly as parsed; nothing recomputes one from another.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.List;

public class PhysicalPropertyValue {
    @com.google.gson.annotations.SerializedName("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;
    /**
     * The Boolean flags are boxed and stay null when their key is missing, so unboxing
     * getMandatory(), getAdditionalWeight() or getCalculated() into boolean throws
     * NullPointerException on such input.
     */
    @com.google.gson.annotations.SerializedName("mandatory")
    protected Boolean mandatory;
    @com.google.gson.annotations.SerializedName("name")
    protected String name;
    @com.google.gson.annotations.SerializedName("displayName")
    protected String displayName;
    /**
     * value and displayValue are independent Doubles; when the JSON omits one, it is null even if
     * the other is present.
     */
    @com.google.gson.annotations.SerializedName("value")
    protected Double value;
    @com.google.gson.annotations.SerializedName("displayValue")
    protected Double displayValue;
    @com.google.gson.annotations.SerializedName("formattedDisplayValue")
    protected String formattedDisplayValue;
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
     * This is read from the JSON key isCalculated, although the field and getter say calculated;
     * the annotation string, not the field name, decides the key.
     */
    @com.google.gson.annotations.SerializedName("isCalculated")
    protected Boolean calculated;
    @com.google.gson.annotations.SerializedName("isForTargets")
    protected List<PhysicalPropertyTypes> forTargets;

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
 }
