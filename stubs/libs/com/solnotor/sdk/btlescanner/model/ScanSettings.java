// Stand-in for the BLE scanner SDK's model (com.solnotor.sdk.btlescanner.model; the SDK is not in
// the tree): how a scan runs: the platform scan mode (android.bluetooth.le.ScanSettings
// SCAN_MODE_*) and how long a scan lasts before it stops by itself (0: until stopped).
package com.solnotor.sdk.btlescanner.model;

public class ScanSettings {

    private final int scanMode;
    private final long timeoutMillis;

    public ScanSettings(int scanMode, long timeoutMillis) {
        this.scanMode = scanMode;
        this.timeoutMillis = timeoutMillis;
    }

    public int getScanMode() {
        return scanMode;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
