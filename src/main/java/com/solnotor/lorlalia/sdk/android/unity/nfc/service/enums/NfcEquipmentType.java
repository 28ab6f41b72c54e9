package com.solnotor.lorlalia.sdk.android.unity.nfc.service.enums;

/**
 * What an equipment NFC tag says of its equipment: connected (it has an equipment type),
 * not connected (a machine without one), or dumb (no machine data at all).
 */
public enum NfcEquipmentType {
    CONNECTED, NOT_CONNECTED, DUMB;

    /** Whether the equipment connects to the app (it then reports the exercise itself). */
    public boolean isConnected() {
        return this == CONNECTED;
    }
}
