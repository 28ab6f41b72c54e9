package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of WorkoutSessionTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum WorkoutSessionTypes {
    Free("Free"),
    Prescribed("Prescribed"),
    _Undefined("_Undefined");

    private final String mValue;

    WorkoutSessionTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
