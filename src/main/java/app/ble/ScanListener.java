/*
 * Receives the BeaconInfo of each found beacon and any ScanError raised while scanning.
 */
package app.ble;

import com.solnotor.sdk.btlescanner.model.ScanError;

public interface ScanListener {
    void onDeviceFound(BeaconInfo beaconInfo);

    void onError(ScanError scanError);
}
