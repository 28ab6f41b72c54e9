/*
 * Describes how one physical property may be set: its constraint type, flags for additional
 * weight, optional and read-only, the targets it applies to, and three alternative shapes of
 * allowed values (a weight stack, a discrete range or a finite set). Gson fills all fields from
 * JSON, and code can also build one with chained setters for the property, the type and the three
 * shapes, each returning this. Nothing here ties the constraint type to which shape is set, so any
 * combination, including none, can be stored.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.DiscreteRange;
import com.solnotor.lorlalia.sdk.android.common.model.FiniteSetConstraints;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraintTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.WeightStack;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PhysicalPropertyConstraint {

    @SuppressWarnings("unused")
    @SerializedName("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;

    @SuppressWarnings("unused")
    @SerializedName("constraintType")
    protected PhysicalPropertyConstraintTypes constraintType;

    /**
     * The three flags are boxed Booleans with neither getters nor setters here, so only JSON
     * supplies them and they stay null if absent.
     */
    @SuppressWarnings("unused")
    @SerializedName("additionalWeight")
    protected Boolean additionalWeight;

    @SuppressWarnings("unused")
    @SerializedName("isOptional")
    protected Boolean isOptional;

    @SuppressWarnings("unused")
    @SerializedName("isReadOnly")
    protected Boolean isReadOnly;

    /**
     * Holds a list of property types read from the isForTargets key, not a single flag.
     */
    @SuppressWarnings("unused")
    @SerializedName("isForTargets")
    protected List<PhysicalPropertyTypes> isForTargets;

    @SuppressWarnings("unused")
    @SerializedName("weightStack")
    protected WeightStack weightStack;

    @SuppressWarnings("unused")
    @SerializedName("discreteRange")
    protected DiscreteRange discreteRange;

    @SuppressWarnings("unused")
    @SerializedName("finiteSet")
    protected FiniteSetConstraints finiteSet;

    public PhysicalPropertyConstraint(){};

    public PhysicalPropertyConstraintTypes getConstraintType() {
        return constraintType;
    }

    public DiscreteRange getDiscreteRange() {
        return discreteRange;
    }

    public FiniteSetConstraints getFiniteSet() {
        return finiteSet;
    }

    public PhysicalPropertyTypes getPhysicalProperty() {
        return physicalProperty;
    }

    public WeightStack getWeightStack() {
        return weightStack;
    }

    public PhysicalPropertyConstraint setConstraintType(PhysicalPropertyConstraintTypes constraintType) {
        this.constraintType = constraintType;
        return this;
    }

    public PhysicalPropertyConstraint setDiscreteRange(DiscreteRange discreteRange) {
        this.discreteRange = discreteRange;
        return this;
    }

    public PhysicalPropertyConstraint setFiniteSet(FiniteSetConstraints finiteSet) {
        this.finiteSet = finiteSet;
        return this;
    }

    public PhysicalPropertyConstraint setPhysicalProperty(PhysicalPropertyTypes physicalProperty) {
        this.physicalProperty = physicalProperty;
        return this;
    }

    public PhysicalPropertyConstraint setWeightStack(WeightStack weightStack) {
        this.weightStack = weightStack;
        return this;
    }
}
