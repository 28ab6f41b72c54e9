package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Wire values of MUnitFormatTypes; each constant carries its JSON string, which toString returns.
 * _Undefined is the fallback and is not a real value.
 */
public enum MUnitFormatTypes {
    FrmtNumber("FrmtNumber"),
    FrmtSingle1Digit("FrmtSingle1Digit"),
    FrmtSingle2Digit("FrmtSingle2Digit"),
    FrmtSingle3Digit("FrmtSingle3Digit"),
    FrmtTimeShort("FrmtTimeShort"),
    _Undefined("_Undefined");

    private final String mValue;

    MUnitFormatTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
