package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of ExpertiseLevelTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum ExpertiseLevelTypes {
    Beginner("Beginner"),
    Intermediate("Intermediate"),
    Advanced("Advanced"),
    Pro("Pro"),
    _Undefined("_Undefined");

    private final String mValue;

    ExpertiseLevelTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
