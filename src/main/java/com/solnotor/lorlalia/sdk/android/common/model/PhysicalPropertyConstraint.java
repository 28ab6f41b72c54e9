package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Constraint on one physical property. constraintType says which detail object applies: the
 * discrete range, the finite set or the weight stack; the others can be null.
 */
public class PhysicalPropertyConstraint {
    @f9.c_2("physicalProperty")
    protected PhysicalPropertyTypes physicalProperty;
    @f9.c_2("constraintType")
    protected PhysicalPropertyConstraintTypes constraintType;
    @f9.c_2("discreteRange")
    protected DiscreteRange discreteRange;
    @f9.c_2("finiteSetConstraints")
    protected FiniteSetConstraints finiteSetConstraints;
    @f9.c_2("weightStackConstraint")
    protected WeightStackConstraint weightStackConstraint;
    @f9.c_2("measurementUnitFormat")
    protected MUnitFormatTypes measurementUnitFormat;
    /**
     * Read-only flag and visibility are parsed but have no getters here.
     */
    @f9.c_2("isReadOnly")
    protected Boolean isReadOnly;
    @f9.c_2("visibility")
    protected VisibilityModeTypes visibility;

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

    public WeightStackConstraint getWeightStackConstraint() {
        return this.weightStackConstraint;
    }
 }
