package ble

import android.bluetooth.BluetoothGattCharacteristic
import java.util.UUID

/**
 * A GATT characteristic together with the parser of its value: [update] takes the characteristic
 * a notification or read delivered and [parse] reads its bytes, telling whether they made a valid value.
 */
abstract class BleCharacteristicHolder<T>(
    uuid: UUID,
    properties: Int,
    permissions: Int,
    var characteristic: BluetoothGattCharacteristic
) : BluetoothGattCharacteristic(uuid, properties, permissions) {

    var isValid: Boolean = false
        private set

    abstract fun parse(): Boolean

    fun update(characteristic: BluetoothGattCharacteristic) {
        this.characteristic = characteristic
        isValid = parse()
    }
}
