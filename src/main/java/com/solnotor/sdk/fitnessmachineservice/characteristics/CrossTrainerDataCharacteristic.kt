/*
 * Decodes a cross-trainer data notification from a BLE characteristic's raw bytes into a
 * CrossTrainerData object kept by this holder. parse reads the flag bytes first, then walks the
 * payload with one offset that every read helper advances, so the order of the if-blocks fixes the
 * byte layout. A field absent from a packet keeps whatever an earlier call stored.
 */
package com.solnotor.sdk.fitnessmachineservice.characteristics

import android.bluetooth.BluetoothGattCharacteristic
import ble.BleCharacteristicHolder
import bits.toBits
import peldavel.CrossTrainerData
import kotlin.jvm.internal.Ref.IntRef

/**
 * Passes the characteristic's uuid, properties and permissions to the holder base along with the
 * characteristic itself.
 */
class CrossTrainerDataCharacteristic(c : BluetoothGattCharacteristic) :
    BleCharacteristicHolder<CrossTrainerData>(
        c.uuid,
        c.properties,
        c.permissions,
        c
    ) {

    /**
     * One instance is reused by every parse call, so it carries values between packets.
     */
    private var data = CrossTrainerData()

    override fun parse(): Boolean {
        // Because the offset is created here, each call starts reading at byte zero.
        val offset = IntRef() // Local variable!
        // The first three bytes are flags, and the offset moves to 3, so the first field is read
        // right after them.
        val flags = readBooleanFlags(characteristic, offset, 3)
        // Bit 0 is inverted: speed is present when it is clear, e.g. a raw 1250 becomes 12.5.
        if (!flags[0]) {
            // speed * 100
            data.instantaneousSpeed = readUint16(characteristic, offset) / 100.0
        }

        if (flags[1]) {
            //  Average Speed * 100
            data.averageSpeed = readUint16(characteristic, offset) / 100.0
        }

        if (flags[2]) {
            //  Total Distance
            data.totalDistance = readUint24(characteristic, offset)
        }

        // Both values share one flag and are read back to back, taking four bytes.
        if (flags[3]) {
            data.strideCount = readUint16(characteristic, offset)
            data.averageStepRate = readUint16(characteristic, offset)
        }

        if (flags[4]) {
            data.strideCount2 = readUint16(characteristic, offset)
        }

        if (flags[5]) {
            // Raw values are unsigned tenths, so 123 gives 12.3.
            data.elevationGainPositive = readUint16(characteristic, offset) / 10.0
            data.elevationGainNegative = readUint16(characteristic, offset) / 10.0
        }

        if (flags[6]) {
            // Read as signed, so a raw -25 gives -2.5.
            data.inclination = readSint16(characteristic, offset) / 10.0
            data.rampAngleSetting = readSint16(characteristic, offset) / 10.0
        }

        if (flags[7]) {
            data.resistanceLevel = readUint16(characteristic, offset)
        }

        if (flags[8]) {
            data.instantaneousPower = readUint16(characteristic, offset)
        }

        if (flags[9]) {
            data.averagePower = readUint16(characteristic, offset)
        }

        if (flags[10]) {
            // This flag covers five bytes: two 16-bit values and then one 8-bit value.
            data.totalEnergy = readUint16(characteristic, offset)
            data.energyPerHour = readUint16(characteristic, offset)
            data.energyPerMinute = readUint8(characteristic, offset)
        }

        if (flags[11]) {
            data.heartRate = readUint8(characteristic, offset)
        }

        if (flags[12]) {
            // value * 10
            data.metabolicEquivalent = (readUint8(characteristic, offset) / 10.0)
        }

        if (flags[13]) {
            data.elapsedTime = readUint16(characteristic, offset)
        }

        if (flags[14]) {
            data.remainingTime = readUint16(characteristic, offset)
        }
        // This bit adds no bytes. When it is clear, movementDirection is set back to Forward,
        // because data lives between calls.
        if (flags[15]) {
            data.movementDirection = Direction.Backward
        } else {
            data.movementDirection = Direction.Forward
        }

        // True only when this packet carried instantaneous speed.
        return !flags[0]
    }

    private fun readBooleanFlags(characteristic : BluetoothGattCharacteristic, offset : IntRef, length : Int) : List<Boolean> {
        // Takes the first length bytes and turns them into bits, with any nonzero bit becoming
        // true.
        val flags = characteristic.value.take(length).toBits().map { it != 0 }
        offset.element += length
        return flags
    }

    private fun readUint8(characteristic : BluetoothGattCharacteristic, offset : IntRef) : Int {
        // The post-increment reads at the current offset and then moves it on by one.
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset.element++)
    }

    private fun readUint16(characteristic : BluetoothGattCharacteristic, offset : IntRef) : Int {
        // apply advances the offset by 2 after the read and still returns the value that was read.
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, (offset.element)).apply { offset.element += 2 }
    }

    private fun readSint16(characteristic : BluetoothGattCharacteristic, offset : IntRef) : Int {
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, (offset.element)).apply { offset.element += 2 }
    }

    private fun readUint24(characteristic : BluetoothGattCharacteristic, offset : IntRef) : Int {
        val v1 = readUint8(characteristic, offset)
        val v2 = readUint8(characteristic, offset)
        val v3 = readUint8(characteristic, offset)
        // Little-endian: the bytes 0x10, 0x27 and 0x00 give 0x002710, which is 10000.
        return (v3 shl 16) + (v2 shl 8) + (v1)
    }

    enum class Direction {
        Forward, Backward
    }
}
