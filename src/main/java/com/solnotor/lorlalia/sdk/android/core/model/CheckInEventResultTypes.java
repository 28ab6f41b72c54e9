package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Wire values of a class check-in result; each constant carries its JSON string, which toString
 * returns. _Undefined is the fallback and is not a real value.
 */
public enum CheckInEventResultTypes {
    CheckedIn("CheckedIn"),
    CheckInNotAvailable("CheckInNotAvailable"),
    CheckInClosed("CheckInClosed"),
    _Undefined("_Undefined");

    private final String mValue;

    CheckInEventResultTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
