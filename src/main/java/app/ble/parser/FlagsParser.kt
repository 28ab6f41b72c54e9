/*
 * Turns the feature characteristic's bytes into a bit list and passes the first five entries, in
 * list order, to RunningSpeedCadenceFeature; later bits are ignored, fewer than five makes next()
 * throw NoSuchElementException, and otherwise parse returns true.
 */
package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import app.sensor.RunningSpeedCadenceFeature
import bits.BitConverter
import ble.BleCharacteristicHolder

class FlagsParser (c: BluetoothGattCharacteristic) : BleCharacteristicHolder<RunningSpeedCadenceFeature>(c.uuid, c.properties, c.permissions, c) {
    private var feature: RunningSpeedCadenceFeature? = null

    override fun parse(): Boolean {
        feature = BitConverter.bytesToBits(characteristic.value.toList()).map{ it.toInt() != 0 }.iterator().run {
            RunningSpeedCadenceFeature(
                next(),
                next(),
                next(),
                next(),
                next()
            )
        }
        return true
    }

}
