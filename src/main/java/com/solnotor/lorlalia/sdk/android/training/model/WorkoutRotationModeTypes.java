package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of WorkoutRotationModeTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum WorkoutRotationModeTypes {
    _Undefined("_Undefined");

    private final String mValue;

    WorkoutRotationModeTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
