package com.solnotor.lorlalia.sdk.android.challenges.model;

/**
 * Wire values of RecordKind; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum RecordKind {
    MaxDistance("MaxDistance"),
    MaxDuration("MaxDuration"),
    MaxCalories("MaxCalories"),
    MaxLoad("MaxLoad"),
    _Undefined("_Undefined");

    private final String mValue;

    RecordKind(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
