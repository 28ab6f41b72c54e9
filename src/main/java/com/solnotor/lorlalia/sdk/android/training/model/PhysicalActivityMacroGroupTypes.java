package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of PhysicalActivityMacroGroupTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum PhysicalActivityMacroGroupTypes {
    Stretching("Stretching"),
    _Undefined("_Undefined");

    private final String mValue;

    PhysicalActivityMacroGroupTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
