package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of PhysicalActivityTargetTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum PhysicalActivityTargetTypes {
    Distance("Distance"),
    Duration("Duration"),
    StretchingSet("StretchingSet"),
    _Undefined("_Undefined");

    private final String mValue;

    PhysicalActivityTargetTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
