/*
 * Describes the allowed values for one physical property, read from JSON by Gson. It holds a
 * constraint type plus separate slots for a DiscreteRange, a FiniteSetConstraints and a
 * WeightStack. Nothing in the class ties constraintType to which slot is filled, so each getter
 * can return null and callers null-check the slot they read.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public class PhysicalPropertyConstraint {
    @com.google.gson.annotations.SerializedName("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;
    @com.google.gson.annotations.SerializedName("constraintType")
    protected PhysicalPropertyConstraintTypes constraintType;
    @com.google.gson.annotations.SerializedName("discreteRange")
    protected DiscreteRange discreteRange;
    @com.google.gson.annotations.SerializedName("finiteSetConstraints")
    protected FiniteSetConstraints finiteSetConstraints;
    @com.google.gson.annotations.SerializedName("weightStackConstraint")
    protected WeightStack weightStackConstraint;
    @com.google.gson.annotations.SerializedName("measurementUnitFormat")
    protected MUnitFormatTypes measurementUnitFormat;
    @com.google.gson.annotations.SerializedName("isReadOnly")
    protected Boolean isReadOnly;
    @com.google.gson.annotations.SerializedName("visibility")
    protected VisibilityModeTypes visibility;

    /**
     * Returns the parsed enum value, or null when the key is absent from the JSON.
     */
    public PhysicalPropertyConstraintTypes getConstraintType() {
        return this.constraintType;
    }

    public DiscreteRange getDiscreteRange() {
        return this.discreteRange;
    }

    public FiniteSetConstraints getFiniteSetConstraints() {
        return this.finiteSetConstraints;
    }

    public PhysicalPropertyTypes getPhysicalProperty() {
        return this.physicalProperty;
    }

    public WeightStack getWeightStackConstraint() {
        return this.weightStackConstraint;
    }
 }
