package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of TimeForWorkoutTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum TimeForWorkoutTypes {
    Between45and60minutes("Between45and60minutes"),
    _Undefined("_Undefined");

    private final String mValue;

    TimeForWorkoutTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
