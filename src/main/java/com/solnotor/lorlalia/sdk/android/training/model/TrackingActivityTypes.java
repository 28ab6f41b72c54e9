package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of TrackingActivityTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum TrackingActivityTypes {
    _Undefined("_Undefined");

    private final String mValue;

    TrackingActivityTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
