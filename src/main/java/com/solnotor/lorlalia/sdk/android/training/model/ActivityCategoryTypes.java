package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of ActivityCategoryTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum ActivityCategoryTypes {
    Class("Class"),
    Sport("Sport"),
    _Undefined("_Undefined");

    private final String mValue;

    ActivityCategoryTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
