package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.List;

/**
 * Read-only view of one physical property as received. It keeps both a raw value and a display
 * value, each with its own preformatted string, so callers pick whichever fits.
 */
public class PhysicalPropertyValue {
    @f9.c_2("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;
    @f9.c_2("mandatory")
    protected Boolean mandatory;
    @f9.c_2("name")
    protected String name;
    @f9.c_2("displayName")
    protected String displayName;
    /**
     * Raw value; may be null when absent from the payload, and boxed so that absence stays
     * distinct from zero.
     */
    @f9.c_2("value")
    protected Double value;
    /**
     * Value in display form, kept apart from value; nothing here converts one into the other.
     */
    @f9.c_2("displayValue")
    protected Double displayValue;
    @f9.c_2("formattedDisplayValue")
    protected String formattedDisplayValue;
    /**
     * Decimal places for display; a boxed Integer that can be null.
     */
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
    /**
     * Wire key is "isCalculated", but field and getter drop the "is" prefix.
     */
    @f9.c_2("isCalculated")
    protected Boolean calculated;
    /**
     * Wire key "isForTargets" holds a list; no getter exposes it here.
     */
    @f9.c_2("isForTargets")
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
