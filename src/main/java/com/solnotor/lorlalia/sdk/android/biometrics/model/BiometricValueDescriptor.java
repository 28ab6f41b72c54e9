/*
 * Describes what values a biometric takes: its type and unit, numeric min, max, inc and default
 * with display strings for the bounds, a finite set of values with its id, and a constraint type.
 * Gson fills it from JSON; getters cover only inc, min, max and the two unit fields.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.solnotor.lorlalia.sdk.android.common.model.FiniteSetValue;
import com.solnotor.lorlalia.sdk.android.common.model.MUnitFormatTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BiometricValueDescriptor {

    @SerializedName("type")
    protected BiometricTypes type;

    @SerializedName("unitOfMeasure")
    protected MeasurementUnitTypes unitOfMeasure;

    @SerializedName("measurementUnitFormat")
    protected MUnitFormatTypes measurementUnitFormat;

    @SerializedName("unitOfMeasureString")
    protected String unitOfMeasureString;

    @SerializedName("validityDays")
    protected Integer validityDays;

    @SerializedName("min")
    protected Double min;

    @SerializedName("displayMin")
    protected String displayMin;

    @SerializedName("max")
    protected Double max;

    @SerializedName("displayMax")
    protected String displayMax;

    @SerializedName("inc")
    protected Double inc;

    /**
     * The JSON key "default" is a Java keyword, so the field takes another name and the annotation
     * maps it back.
     */
    @SerializedName("default")
    protected Double defaultValue;

    @SerializedName("finiteSetValues")
    protected List<FiniteSetValue> finiteSetValues;

    @SerializedName("finiteSetId")
    protected String finiteSetId;

    @SerializedName("constraintType")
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

    /**
     * The unit arrives here as an enum and, under a separate key, as free text through
     * getUnitOfMeasureString; under Gson's default enum handling an unrecognised unit string
     * becomes null.
     */
    public MeasurementUnitTypes getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public String getUnitOfMeasureString() {
        return unitOfMeasureString;
    }
}
