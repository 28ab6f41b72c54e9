package callback;

import android.bluetooth.BluetoothGatt;

/** The life of a GATT link: connected, disconnected, and closed on request. */
public interface ConnectionStateListener {
    void onGattConnected(BluetoothGatt gatt);

    void onDisconnected();

    void onClose();
}
