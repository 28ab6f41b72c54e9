package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of AspirationTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum AspirationTypes {
    _Undefined("_Undefined");

    private final String mValue;

    AspirationTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
