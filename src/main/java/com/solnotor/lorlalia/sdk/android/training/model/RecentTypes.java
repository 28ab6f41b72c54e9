package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of RecentTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum RecentTypes {
    _Undefined("_Undefined");

    private final String mValue;

    RecentTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
