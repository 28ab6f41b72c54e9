package com.solnotor.lorlalia.sdk.android.unity.nfc.service.exceptions;

/**
 * Thrown when an NDEF record of a tag carries no payload text.
 */
public class NfcEmptyTagException extends Exception {
    public NfcEmptyTagException() {
        super("NFC tag is empty");
    }
}
