/*
 * Decodes a connection-status characteristic into one of two shapes chosen by payload length:
 * three bytes give a CompactConnectionInfo, five or six give a ConnectionInfo with two port bytes.
 * On success parse replaces connectionInfo and returns true; any other length returns false and
 * leaves the previous value in place.
 */
package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import ble.BleCharacteristicHolder
import com.solnotor.sdk.fitnessmachineservice.model.common.GymKitConnectionType
import compact.CompactConnectionInfo
import connection.ConnectionInfo

class ConnectionInfoParser(c: BluetoothGattCharacteristic) :
    BleCharacteristicHolder<Any>(c.uuid, c.properties, c.permissions, c) {
    /** The last connection info parsed: a [CompactConnectionInfo] or a [ConnectionInfo]. */
    var connectionInfo: Any? = null
        private set

    override fun parse(): Boolean {
        when (characteristic.value.size) {
            3 -> {
                // Only a byte equal to exactly 1 counts as enabled; 0, 2 or any other value reads
                // as false.
                val isWEEnabled = characteristic.value[0].toInt() == 1
                val isTcpEnabled = characteristic.value[1].toInt() == 1
                // Example: payload [1, 0, 2] gives CompactConnectionInfo(true, false, SAMSUNG); an
                // unknown code such as 7 gives DISCONNECTED.
                val pairedDevice = when (characteristic.value[2].toInt()) {
                    1 -> GymKitConnectionType.APPLE
                    2 -> GymKitConnectionType.SAMSUNG
                    else -> GymKitConnectionType.DISCONNECTED
                }
                connectionInfo = CompactConnectionInfo(isWEEnabled, isTcpEnabled, pairedDevice)
                return true
            }
            5, 6 -> {
                val isWEEnabled = characteristic.value[0].toInt() == 1
                val isTcpEnabled = characteristic.value[1].toInt() == 1
                val isSIEnabled = characteristic.value[2].toInt() == 1
                // Ports stay raw signed Bytes, so a wire value of 200 arrives as -56.
                val wePort = characteristic.value[3]
                val siPort = characteristic.value[4]
                // A five-byte payload has no device byte and reports DISCONNECTED.
                val pairedDevice = if (characteristic.value.size > 5) {
                    when(characteristic.value[5].toInt()){
                        1 -> GymKitConnectionType.APPLE
                        2 -> GymKitConnectionType.SAMSUNG
                        else -> GymKitConnectionType.DISCONNECTED
                    }
                } else GymKitConnectionType.DISCONNECTED
                connectionInfo = ConnectionInfo(isWEEnabled, isTcpEnabled, isSIEnabled, wePort, siPort, pairedDevice)
                return true
            }
            else -> return false
        }

    }
}
