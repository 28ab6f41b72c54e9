package connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.ble.parser.StatusCharacteristic;
import ble.BleCharacteristicHolder;
import callback.CharacteristicListener;
import callback.ConnectionStateListener;

/**
 * The GATT callback under one link: a connection starts service discovery and is reported, a
 * disconnection closes the link and is reported; the services and characteristics found are
 * kept (isAvailable), and the characteristics with a holder (the fitness machine status) are
 * parsed and passed to the characteristic listener on notify, read and write.
 */
public class BaseGattCallback extends BluetoothGattCallback {

    /** Fitness Machine Status (Bluetooth SIG 0x2ADA). */
    private static final UUID FITNESS_MACHINE_STATUS = UUID.fromString("00002ada-0000-1000-8000-00805f9b34fb");

    private CharacteristicListener<BleCharacteristicHolder> characteristicListener;
    private ConnectionStateListener connectionStateListener;
    private BluetoothGatt currentGatt;
    private final Set<UUID> available = new HashSet<>();
    private final Map<UUID, BleCharacteristicHolder> holders = new HashMap<>();

    public void setCharacteristicListener(CharacteristicListener<BleCharacteristicHolder> listener) {
        this.characteristicListener = listener;
    }

    public void setConnectionStateListener(ConnectionStateListener listener) {
        this.connectionStateListener = listener;
    }

    /** Whether the equipment offers this service or characteristic (known after discovery). */
    public boolean isAvailable(UUID uuid) {
        return available.contains(uuid);
    }

    /** Asks the link to disconnect; the state callback then closes it. Without a link it only reports the close. */
    public void closeConnection() {
        BluetoothGatt gatt = currentGatt;
        if (gatt != null) {
            gatt.disconnect();
        }
        if (connectionStateListener != null) connectionStateListener.onClose();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            currentGatt = gatt;
            if (connectionStateListener != null) connectionStateListener.onGattConnected(gatt);
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            currentGatt = null;
            gatt.close();
            if (connectionStateListener != null) connectionStateListener.onDisconnected();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) return;
        for (BluetoothGattService service : gatt.getServices()) {
            available.add(service.getUuid());
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                available.add(characteristic.getUuid());
                if (FITNESS_MACHINE_STATUS.equals(characteristic.getUuid())) {
                    holders.put(characteristic.getUuid(), new StatusCharacteristic(characteristic));
                }
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BleCharacteristicHolder holder = holderOf(characteristic);
        if (holder != null && characteristicListener != null) characteristicListener.onNotify(holder);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleCharacteristicHolder holder = holderOf(characteristic);
        if (holder == null || characteristicListener == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS) characteristicListener.onReadSuccessful(holder);
        else characteristicListener.onReadFailed(holder);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        BleCharacteristicHolder holder = holders.get(characteristic.getUuid());
        if (holder == null || characteristicListener == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS) characteristicListener.onWriteSuccessful(holder);
        else characteristicListener.onWriteFailed(holder);
    }

    /** The holder of this characteristic with its new value parsed, or null when it has none. */
    private BleCharacteristicHolder holderOf(BluetoothGattCharacteristic characteristic) {
        BleCharacteristicHolder holder = holders.get(characteristic.getUuid());
        if (holder != null && characteristic.getValue() != null) holder.update(characteristic);
        return holder;
    }
}
