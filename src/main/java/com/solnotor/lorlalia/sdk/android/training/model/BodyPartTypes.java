package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of BodyPartTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum BodyPartTypes {
    Chest("Chest"),
    Back("Back"),
    Shoulders("Shoulders"),
    Arms("Arms"),
    Abs("Abs"),
    Legs("Legs"),
    _Undefined("_Undefined");

    private final String mValue;

    BodyPartTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
