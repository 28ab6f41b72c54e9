package com.solnotor.lorlalia.sdk.android.challenges.model;

/**
 * Wire values of a challenge join result; each constant carries its JSON string, which toString
 * returns. _Undefined is the fallback and is not a real value.
 */
public enum JoinChallengeResultTypes {
    Joined("Joined"),
    _Undefined("_Undefined");

    private final String mValue;

    JoinChallengeResultTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
