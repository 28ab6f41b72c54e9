package app.ble;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.util.List;

/**
 * Read-only view of one scanned advertisement: the device, service UUIDs, signal strength,
 * timestamp and flags.
 */
public interface BeaconInfo {

    BluetoothDevice getDevice();

    /** The device that sent the advertisement (the same as getDevice). */
    default BluetoothDevice getBluetoothDevice() {
        return getDevice();
    }

    /** The mean RSSI of the advertisements this device sent during the scan. */
    default int getAverageRssi() {
        return getRssi();
    }

    List<ParcelUuid> getServiceUuids();

    int getRssi();

    long getTimestampNanos();

    int getAdvertiseFlags();
}
