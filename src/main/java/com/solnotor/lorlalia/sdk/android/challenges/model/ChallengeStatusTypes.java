package com.solnotor.lorlalia.sdk.android.challenges.model;

/**
 * Wire values of ChallengeStatusTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum ChallengeStatusTypes {
    _Undefined("_Undefined");

    private final String mValue;

    ChallengeStatusTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
