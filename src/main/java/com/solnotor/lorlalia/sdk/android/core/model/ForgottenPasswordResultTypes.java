package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Wire values of ForgottenPasswordResultTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum ForgottenPasswordResultTypes {
    Sent("Sent"),
    _Undefined("_Undefined");

    private final String mValue;

    ForgottenPasswordResultTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
