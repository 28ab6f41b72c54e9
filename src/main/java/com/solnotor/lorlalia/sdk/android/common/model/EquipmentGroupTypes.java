package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of EquipmentGroupTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum EquipmentGroupTypes {
    CardioEquipment("CardioEquipment"),
    _Undefined("_Undefined");

    private final String mValue;

    EquipmentGroupTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
