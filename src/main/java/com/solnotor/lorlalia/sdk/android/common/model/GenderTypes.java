package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of GenderTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum GenderTypes {
    M("M"),
    F("F"),
    O("O"),
    _Undefined("_Undefined");

    private final String mValue;

    GenderTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
