package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of DistanceTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum DistanceTypes {
    Cycling("Cycling"),
    Running("Running"),
    _Undefined("_Undefined");

    private final String mValue;

    DistanceTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
