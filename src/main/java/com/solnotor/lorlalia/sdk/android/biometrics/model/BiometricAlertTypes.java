package com.solnotor.lorlalia.sdk.android.biometrics.model;

/**
 * Wire values of BiometricAlertTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum BiometricAlertTypes {
    _Undefined("_Undefined");

    private final String mValue;

    BiometricAlertTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
