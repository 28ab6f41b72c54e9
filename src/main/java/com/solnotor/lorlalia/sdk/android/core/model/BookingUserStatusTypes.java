package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Wire values of BookingUserStatusTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum BookingUserStatusTypes {
    BookingNotAvailable("BookingNotAvailable"),
    CanBook("CanBook"),
    CannotBook("CannotBook"),
    InPenalty("InPenalty"),
    WaitingBookingOpens("WaitingBookingOpens"),
    WaitingBookingOpensPremium("WaitingBookingOpensPremium"),
    WrongPermissions("WrongPermissions"),
    _Undefined("_Undefined");

    private final String mValue;

    BookingUserStatusTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
