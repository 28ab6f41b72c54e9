package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Wire values of UnBookEventResultTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum UnBookEventResultTypes {
    _Undefined("_Undefined"),
    UnBooked("UnBooked"),
    RemovedFromWaitingList("RemovedFromWaitingList");

    private final String mValue;

    UnBookEventResultTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
