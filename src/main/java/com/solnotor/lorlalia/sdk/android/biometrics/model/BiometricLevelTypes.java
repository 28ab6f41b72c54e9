package com.solnotor.lorlalia.sdk.android.biometrics.model;

/**
 * Wire values of BiometricLevelTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum BiometricLevelTypes {
    _Undefined("_Undefined");

    private final String mValue;

    BiometricLevelTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
