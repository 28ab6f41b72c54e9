package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wire values of TrackedActivityType; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum TrackedActivityType {
    Walking("Walking"),
    _Undefined("_Undefined");

    private final String mValue;

    TrackedActivityType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
