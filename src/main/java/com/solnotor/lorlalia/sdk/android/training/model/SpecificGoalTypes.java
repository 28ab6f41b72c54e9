package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of SpecificGoalTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum SpecificGoalTypes {
    LoseWeight("LoseWeight"),
    ToneUp("ToneUp"),
    Running("Running"),
    Cycling("Cycling"),
    _Undefined("_Undefined");

    private final String mValue;

    SpecificGoalTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
