package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of SortTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum SortTypes {
    Asc("Asc"),
    Desc("Desc"),
    _Undefined("_Undefined");

    private final String mValue;

    SortTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
