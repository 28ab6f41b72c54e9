/*
 * Decodes a running speed and cadence measurement: the first three entries of the bit list serve
 * as flags, then speed, cadence and the optional stride length and total distance follow the
 * one-byte flag field. Values land in a single RunningSpeedCadenceMeasurement kept across calls,
 * so optional fields absent from a payload keep their earlier values; parse returns true.
 */
package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import app.sensor.RunningSpeedCadenceMeasurement
import bits.BitConverter
import ble.BleCharacteristicHolder
import kotlin.jvm.internal.Ref

class MeasurementParser (c: BluetoothGattCharacteristic) : BleCharacteristicHolder<RunningSpeedCadenceMeasurement>(c.uuid, c.properties, c.permissions, c) {
    private var measurement = RunningSpeedCadenceMeasurement()

    override fun parse(): Boolean {
        val offset = Ref.IntRef()
        val flagBits = BitConverter.bytesToBits(characteristic.value.toList()).map{ it.toInt() != 0 }.iterator()
        val isInstantaneousStrideLengthPresent = flagBits.next()
        val isTotalDistancePresent = flagBits.next()
        val isWalking = flagBits.next()
        val data = measurement.also {
            // Skips the single flag byte, so speed is read from offset 1.
            offset.element++
            it.instantaneousSpeed = readUint16(characteristic, offset)/256.0
            it.instantaneousCadence = readUint8(characteristic, offset).toDouble()
            if (isInstantaneousStrideLengthPresent)
                // Stride is in hundredths: raw 150 gives 1.5.
                it.instantaneousStrideLength = readUint16(characteristic, offset)/100.0
            if (isTotalDistancePresent)
                // Distance is in tenths: raw 1234 gives 123.4.
                it.totalDistance = readUint32(characteristic, offset)/10.0
            it.walkingOrRunning = isWalking
        }
        return true
    }

    private fun readUint16(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef): Int {
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset.element).also { offset.element += 2 }
    }

    private fun readUint8(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef): Int {
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset.element++)
    }

    private fun readUint32(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef): Int {
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, offset.element).also { offset.element += 4 }
    }
}
