// Stand-in for the BLE scanner SDK's model (com.solnotor.sdk.btlescanner.model; the SDK is not in
// the tree): why a Bluetooth LE scan could not run. The platform's scan failure codes
// (android.bluetooth.le.ScanCallback.SCAN_FAILED_*) map onto the last six.
package com.solnotor.sdk.btlescanner.model;

public enum ScanError {
    BLUETOOTH_NOT_AVAILABLE,
    BLUETOOTH_DISABLED,
    PERMISSION_DENIED,
    ALREADY_STARTED,
    APPLICATION_REGISTRATION_FAILED,
    INTERNAL_ERROR,
    FEATURE_UNSUPPORTED,
    OUT_OF_HARDWARE_RESOURCES,
    SCANNING_TOO_FREQUENTLY;

    /** The error for a ScanCallback.onScanFailed code; INTERNAL_ERROR for an unknown code. */
    public static ScanError fromScanFailure(int errorCode) {
        switch (errorCode) {
            case 1:
                return ALREADY_STARTED;
            case 2:
                return APPLICATION_REGISTRATION_FAILED;
            case 4:
                return FEATURE_UNSUPPORTED;
            case 5:
                return OUT_OF_HARDWARE_RESOURCES;
            case 6:
                return SCANNING_TOO_FREQUENTLY;
            default:
                return INTERNAL_ERROR;
        }
    }
}
