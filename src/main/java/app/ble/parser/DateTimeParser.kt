package app.ble.parser

import android.bluetooth.BluetoothGattCharacteristic
import app.sensor.CurrentTime
import ble.BleCharacteristicHolder
import kotlin.jvm.internal.Ref
import java.util.Calendar

class DateTimeParser(c: BluetoothGattCharacteristic) :
    BleCharacteristicHolder<CurrentTime>(c.uuid, c.properties, c.permissions, c) {

    private var currentTime: CurrentTime? = null

    /**
     * Reads one unsigned byte at the current offset and advances the offset by one.
     */
    private fun readUint8(characteristic: BluetoothGattCharacteristic, offset: Ref.IntRef): Int {
        return characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset.element++)
    }

    override fun parse(): Boolean {
        val offset = Ref.IntRef()
        val calendar = Calendar.getInstance()
        // Fields are read in order year, month, day, hour, minute; the year is an unsigned 16-bit
        // value and the others are one unsigned byte each; the month is lowered by one because
        // Calendar months start at zero, so a byte of 3 becomes index 2.
        val dateTime = calendar.set(
            characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset.element).also { offset.element += 2 },
            readUint8(characteristic, offset) - 1,
            readUint8(characteristic, offset),
            readUint8(characteristic, offset),
            readUint8(characteristic, offset)
        )
        val secondsPerSecond = readUint8(characteristic, offset)
        calendar.set(Calendar.SECOND, secondsPerSecond)
        calendar.set(Calendar.MILLISECOND, 0)
        val fractionsPerSecond = readUint8(characteristic, offset)
        val dateTimeInUTC = calendar.time
        currentTime = CurrentTime(dateTimeInUTC, fractionsPerSecond, adjustDaylight = true, adjustTimeZone = true, manualTimeUpdate = true)
        return true
    }
}
