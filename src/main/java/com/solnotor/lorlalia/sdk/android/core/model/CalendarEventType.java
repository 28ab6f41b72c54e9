package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Wire values of CalendarEventType; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum CalendarEventType {
    Class("Class"),
    Service("Service"),
    WorkoutOfTheDay("WorkoutOfTheDay"),
    _Undefined("_Undefined");

    private final String mValue;

    CalendarEventType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
