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

    List<ParcelUuid> getServiceUuids();

    int getRssi();

    int getTimestampNanos();

    int getAdvertiseFlags();
}
