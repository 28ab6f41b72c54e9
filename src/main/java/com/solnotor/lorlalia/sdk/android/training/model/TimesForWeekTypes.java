package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of TimesForWeekTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum TimesForWeekTypes {
    TwiceAWeek("TwiceAWeek"),
    ThreeTimesAWeek("ThreeTimesAWeek"),
    _Undefined("_Undefined");

    private final String mValue;

    TimesForWeekTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
