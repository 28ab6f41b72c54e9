package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of MeasurementSystemTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum MeasurementSystemTypes {
    Metric("Metric"),
    UsStandard("UsStandard"),
    _Undefined("_Undefined");

    private final String mValue;

    MeasurementSystemTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
