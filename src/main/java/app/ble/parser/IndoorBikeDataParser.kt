/*
 * Decodes an indoor-bike data payload: a two-byte flag field comes first, then optional fields,
 * each present only if its flag says so, read in a fixed order through one shared offset that
 * every helper advances by its field width. Results accumulate in a single IndoorBikeData kept by
 * the parser, so a field missing from this payload keeps its value from an earlier parse.
 */
package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import bits.BitConverter
import ble.BleCharacteristicHolder
import jalnolia.IndoorBikeData
import kotlin.jvm.internal.Ref

class IndoorBikeDataParser(c: BluetoothGattCharacteristic) :
    BleCharacteristicHolder<IndoorBikeData>(c.uuid, c.properties, c.permissions, c) {

    override fun parse(): Boolean {
        val offset = Ref.IntRef()
        // Consumes the first two bytes as flags, leaving the offset at 2 for the first data field.
        val flags = readBitFlags(characteristic, offset)
        val isMoreDataPresent = flags[0]
        val containsAverageSpeed = flags[1]
        val containsInstantaneousCadence = flags[2]
        val containsAverageCadence = flags[3]
        val containsTotalDistance = flags[4]
        val containsResistanceLevel = flags[5]
        val containsInstantaneousPower = flags[6]
        val containsAveragePower = flags[7]
        val containsExpendedEnergy = flags[8]
        val containsHeartRate = flags[9]
        val containsMetabolicEquivalent = flags[10]
        val containsElapsedTime = flags[11]
        val containsRemainingTime = flags[12]
        // Flag 0 works inverted: speed is present only when it is clear, and a set flag also makes
        // parse return false. Speed is in hundredths, so raw 1234 gives 12.34.
        if (!isMoreDataPresent)
            data.instantaneousSpeed = readUint16(characteristic, offset)/100.0
        if (containsAverageSpeed)
            data.averageSpeed = readUint16(characteristic, offset)/100.0
        if (containsInstantaneousCadence)
            // Cadence comes in half units: raw 180 gives 90.0.
            data.instantaneousCadence = readUint16(characteristic, offset)/2.0
        if (containsAverageCadence)
            data.averageCadence = readUint16(characteristic, offset)/2.0
        if (containsTotalDistance)
            data.totalDistance = readUint24(characteristic, offset)
        if (containsResistanceLevel)
            data.resistanceLevel = readUint16(characteristic, offset)
        if (containsInstantaneousPower)
            data.instantaneousPower = readUint16(characteristic, offset)
        if (containsAveragePower)
            data.averagePower = readUint16(characteristic, offset)
        // Energy is five consecutive bytes under one flag: two for the total, two per hour, then
        // one per minute.
        if (containsExpendedEnergy) {
            data.totalEnergy = readUint16(characteristic, offset)
            data.energyPerHour = readUint16(characteristic, offset)
            data.energyPerMinute = readUint8(characteristic, offset)
        }
        if (containsHeartRate)
            data.heartRate = readUint8(characteristic, offset)
        if (containsMetabolicEquivalent)
            // Tenths: raw 35 gives 3.5.
            data.metabolicEquivalent = readUint8(characteristic, offset)/10.0
        if (containsElapsedTime)
            data.elapsedTime = readUint16(characteristic, offset)
        if (containsRemainingTime)
            data.remainingTime = readUint16(characteristic, offset)
        return !isMoreDataPresent
    }

    private val data = IndoorBikeData()

    private fun readBitFlags(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef, byteCount: Int = 2): List<Boolean> {
        return BitConverter.toBits(characteristic.value.take(byteCount)).map { it.toInt() != 0 }.also { offset.element += byteCount }
    }

    /**
     * getIntValue reads FORMAT_UINT16 little-endian; the offset then moves past both bytes.
     */
    private fun readUint16(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef): Int {
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset.element).also { offset.element += 2 }
    }

    private fun readUint24(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef): Int {
        // The three reads run left to right, so the lowest byte comes first: bytes 0x10, 0x20,
        // 0x03 give 0x10 + 0x2000 + 0x30000 = 204816.
        return (readUint8(characteristic, offset) + (readUint8(characteristic, offset) shl 8) + (readUint8(characteristic, offset) shl 16))
    }

    private fun readUint8(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef): Int {
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset.element++)
    }
}
