package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of StrategyTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum StrategyTypes {
    _Undefined("_Undefined");

    private final String mValue;

    StrategyTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
