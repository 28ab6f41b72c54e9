package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.solnotor.lorlalia.sdk.android.common.model.FiniteSetValue;
import com.solnotor.lorlalia.sdk.android.common.model.MUnitFormatTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.List;

import serialization.JsonKey;

/**
 * Rules for entering one biometric value: unit, bounds, step, default and an optional finite set
 * of allowed values.
 */
public class BiometricValueDescriptor {

    @JsonKey("type")
    protected BiometricTypes type;

    @JsonKey("unitOfMeasure")
    protected MeasurementUnitTypes unitOfMeasure;

    @JsonKey("measurementUnitFormat")
    protected MUnitFormatTypes measurementUnitFormat;

    @JsonKey("unitOfMeasureString")
    protected String unitOfMeasureString;

    @JsonKey("validityDays")
    protected Integer validityDays;

    /**
     * Numeric bounds come with separate display strings. Compare values against min and max, never
     * against displayMin or displayMax.
     */
    @JsonKey("min")
    protected Double min;

    @JsonKey("displayMin")
    protected String displayMin;

    @JsonKey("max")
    protected Double max;

    @JsonKey("displayMax")
    protected String displayMax;

    /**
     * Step between allowed values. May be null, so callers that build pickers must guard against
     * division or loops on it.
     */
    @JsonKey("inc")
    protected Double inc;

    /**
     * The Java name differs from the key because "default" is a reserved word in Java.
     */
    @JsonKey("default")
    protected Double defaultValue;

    /**
     * Used when the value is chosen from a fixed list instead of a numeric range. Check
     * constraintType to tell which applies.
     */
    @JsonKey("finiteSetValues")
    protected List<FiniteSetValue> finiteSetValues;

    @JsonKey("finiteSetId")
    protected String finiteSetId;

    @JsonKey("constraintType")
    protected BiometricConstraintTypes constraintType;


    // Getters public method


    public Double getInc() {
        return inc;
    }

    public Double getMax() {
        return max;
    }

    public Double getMin() {
        return min;
    }

    public MeasurementUnitTypes getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public String getUnitOfMeasureString() {
        return unitOfMeasureString;
    }
}
