package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of TrainingEfficacyTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum TrainingEfficacyTypes {
    Insufficiente("Insufficiente"),
    Sufficente("Sufficente"),
    Discreto("Discreto"),
    Buono("Buono"),
    Ottimo("Ottimo"),
    _Undefined("_Undefined");

    private final String mValue;

    TrainingEfficacyTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
