package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of SavePerformedPhysicalActivityResultTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum SavePerformedPhysicalActivityResultTypes {
    _Undefined("_Undefined");

    private final String mValue;

    SavePerformedPhysicalActivityResultTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
