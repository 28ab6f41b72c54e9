package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of ConnectedDeviceTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum ConnectedDeviceTypes {
    _Undefined("_Undefined");

    private final String mValue;

    ConnectedDeviceTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
