package com.solnotor.lorlalia.sdk.android.biometrics.model;

/**
 * Wire values of BiometricSubCategoryTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum BiometricSubCategoryTypes {
    _Undefined("_Undefined");

    private final String mValue;

    BiometricSubCategoryTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
