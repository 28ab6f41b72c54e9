package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of EquipmentUsageTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum EquipmentUsageTypes {
    Home("Home"),
    Professional("Professional"),
    RehabAndPrevention("RehabAndPrevention"),
    _Undefined("_Undefined");

    private final String mValue;

    EquipmentUsageTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
