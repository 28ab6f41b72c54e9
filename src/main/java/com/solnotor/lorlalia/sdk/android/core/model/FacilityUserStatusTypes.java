package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Wire values of FacilityUserStatusTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum FacilityUserStatusTypes {
    _Undefined("_Undefined");

    private final String mValue;

    FacilityUserStatusTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
