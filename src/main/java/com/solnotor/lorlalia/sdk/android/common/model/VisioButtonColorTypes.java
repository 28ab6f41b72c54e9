package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of VisioButtonColorTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum VisioButtonColorTypes {
    _Undefined("_Undefined");

    private final String mValue;

    VisioButtonColorTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
