package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Wire values of CheckUserEmailTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum CheckUserEmailTypes {
    Exists("Exists"),
    NotExists("NotExists"),
    _Undefined("_Undefined");

    private final String mValue;

    CheckUserEmailTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
