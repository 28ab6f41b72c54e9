package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of UserTrainingTargetTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum UserTrainingTargetTypes {
    Aspirations("Aspirations"),
    Sports("Sports"),
    Wellness("Wellness"),
    _Undefined("_Undefined");

    private final String mValue;

    UserTrainingTargetTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
