package com.solnotor.lorlalia.sdk.android.challenges.model;

/**
 * Wire values of RecordCategoryTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum RecordCategoryTypes {
    Cardio("Cardio"),
    Energy("Energy"),
    Strength("Strength"),
    _Undefined("_Undefined");

    private final String mValue;

    RecordCategoryTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
