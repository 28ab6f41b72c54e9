/*
 * parse reads the first status byte into a local and returns true; an empty payload makes that
 * index throw ArrayIndexOutOfBoundsException.
 */
package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import ble.BleCharacteristicHolder

class StatusParser(characteristic: BluetoothGattCharacteristic) : BleCharacteristicHolder<Boolean>(characteristic.uuid, characteristic.properties, characteristic.permissions, characteristic) {
    companion object{
    }
    override fun parse(): Boolean {
        val isToolRunning = characteristic.value[0]
        return true
    }


}
