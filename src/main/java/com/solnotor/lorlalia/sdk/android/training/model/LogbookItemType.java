package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of LogbookItemType; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum LogbookItemType {
    Exercise("Exercise"),
    GpsRunning("GpsRunning"),
    GpsCycling("GpsCycling"),
    Lifestyle("Lifestyle"),
    TordaNex("TordaNex"),
    _Undefined("_Undefined");

    private final String mValue;

    LogbookItemType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
