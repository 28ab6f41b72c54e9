// Stand-in for the BLE scanner SDK (com.solnotor.sdk.btlescanner; the SDK is not in the tree): what
// a scan reports to its listener.
package com.solnotor.sdk.btlescanner;

import com.solnotor.sdk.btlescanner.model.ScanError;

public interface ScanListener {
    void onBeaconFound(BeaconInfo beacon);

    void onScanError(ScanError error);
}
