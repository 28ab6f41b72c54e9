/*
 * Reports whether Bluetooth LE scanning is enabled and supplies the platform BluetoothLeScanner to
 * use.
 */
package app.ble;

import android.bluetooth.le.BluetoothLeScanner;

public interface BleScannerProvider {
    boolean isEnabled();

    BluetoothLeScanner getScanner();
}
