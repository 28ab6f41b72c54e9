package com.solnotor.lorlalia.sdk.android.unity.nfc.service;

/**
 * Constants of the equipment NFC tags.
 */
public final class NfcConstants {

    private NfcConstants() {
    }

    /**
     * Kinds of connected device a tag's "hk" field names, in hk order (hk 1 is the first). The
     * code tells only the fourth, PR2 (see NfcMessageHandler.isPr2); the others are named by
     * their hk number.
     */
    public enum ConnectedDeviceTypes {
        HK1, HK2, HK3, PR2
    }
}
