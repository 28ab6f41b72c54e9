/*
 * Accepts any payload without reading it; parse only returns true and leaves no decoded state.
 */
package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import ble.BleCharacteristicHolder
import payload.EmptyPayload

class NoOpParser(characteristic: BluetoothGattCharacteristic) : BleCharacteristicHolder<EmptyPayload>(characteristic.uuid, characteristic.properties, characteristic.permissions, characteristic){
    override fun parse(): Boolean {
        return true
    }
}
