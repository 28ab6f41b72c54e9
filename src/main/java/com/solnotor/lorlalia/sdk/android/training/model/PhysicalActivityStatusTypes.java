package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of PhysicalActivityStatusTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum PhysicalActivityStatusTypes {
    ToDo("ToDo"),
    Done("Done"),
    DoneAsModified("DoneAsModified"),
    Added("Added"),
    None("None"),
    _Undefined("_Undefined");

    private final String mValue;

    PhysicalActivityStatusTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
