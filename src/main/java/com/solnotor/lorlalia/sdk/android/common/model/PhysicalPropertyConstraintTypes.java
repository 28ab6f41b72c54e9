package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of PhysicalPropertyConstraintTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum PhysicalPropertyConstraintTypes {
    DiscreteRange("DiscreteRange"),
    FinitSet("FinitSet"),
    WeightStack("WeightStack"),
    _Undefined("_Undefined");

    private final String mValue;

    PhysicalPropertyConstraintTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
