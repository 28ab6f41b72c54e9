package device

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.util.Log
import com.solnotor.sdk.btle.heartrate.HeartRateDevicesManager
import java.util.UUID

/**
 * One heart-rate sensor link (GATT). Once connected it reports the characteristics it offers,
 * turns on Heart Rate Measurement notifications, reads the Device Information strings it has
 * (model number, serial number, software revision), and hands every value, reading and the
 * disconnection to [HeartRateDevicesManager].
 */
class HeartRateDevice(val device: BluetoothDevice) {

    private var gatt: BluetoothGatt? = null
    /** Device Information characteristics still to read, one request at a time. */
    private val pendingReads = ArrayDeque<BluetoothGattCharacteristic>()

    fun getDeviceAddress(): String = device.address

    fun connect(context: Context) {
        try {
            gatt = device.connectGatt(context, false, callback)
        } catch (e: SecurityException) {
            Log.e(TAG, "Bluetooth permission missing", e)
            HeartRateDevicesManager.onDeviceDisconnected(this)
        }
    }

    fun disconnect() {
        try {
            gatt?.disconnect()
            gatt?.close()
        } catch (e: SecurityException) {
            Log.e(TAG, "Bluetooth permission missing", e)
        }
        gatt = null
    }

    /** Bit 0 of the flags byte tells whether the value is one byte or two (little endian). */
    private fun parseHeartRate(characteristic: BluetoothGattCharacteristic): Int? {
        val flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) ?: return null
        val format = if (flags and 1 != 0) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
        return characteristic.getIntValue(format, 1)
    }

    /** Reads the next queued characteristic; GATT runs one request at a time. */
    private fun readNext(gatt: BluetoothGatt) {
        val next = pendingReads.removeFirstOrNull() ?: return
        gatt.readCharacteristic(next)
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            try {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices()
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt.close()
                    this@HeartRateDevice.gatt = null
                    HeartRateDevicesManager.onDeviceDisconnected(this@HeartRateDevice)
                }
            } catch (e: SecurityException) {
                Log.e(TAG, "Bluetooth permission missing", e)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val characteristics = gatt.services.flatMap { it.characteristics }
            HeartRateDevicesManager.onCharacteristicsFound(this@HeartRateDevice, characteristics.map { it.uuid })
            val info = gatt.getService(DEVICE_INFORMATION_SERVICE)
            pendingReads.clear()
            DEVICE_INFORMATION.mapNotNullTo(pendingReads) { info?.getCharacteristic(it) }
            try {
                val measurement = gatt.getService(HEART_RATE_SERVICE)?.getCharacteristic(HEART_RATE_MEASUREMENT)
                val descriptor = measurement?.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG)
                if (measurement != null) gatt.setCharacteristicNotification(measurement, true)
                if (descriptor != null) {
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                } else {
                    readNext(gatt)
                }
            } catch (e: SecurityException) {
                Log.e(TAG, "Bluetooth permission missing", e)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            try {
                readNext(gatt)
            } catch (e: SecurityException) {
                Log.e(TAG, "Bluetooth permission missing", e)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.getStringValue(0)
            if (status == BluetoothGatt.GATT_SUCCESS && value != null) {
                HeartRateDevicesManager.onCharacteristicRead(this@HeartRateDevice, value, characteristic.uuid)
            }
            try {
                readNext(gatt)
            } catch (e: SecurityException) {
                Log.e(TAG, "Bluetooth permission missing", e)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            if (characteristic.uuid != HEART_RATE_MEASUREMENT) return
            val heartRate = parseHeartRate(characteristic) ?: return
            HeartRateDevicesManager.onHeartRateValue(this@HeartRateDevice, heartRate)
        }
    }

    companion object {
        private const val TAG = "HeartRateDevice"
        val HEART_RATE_SERVICE: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
        val HEART_RATE_MEASUREMENT: UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")
        val DEVICE_INFORMATION_SERVICE: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val MODEL_NUMBER: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
        val SERIAL_NUMBER: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
        val SOFTWARE_REVISION: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        private val DEVICE_INFORMATION = listOf(MODEL_NUMBER, SERIAL_NUMBER, SOFTWARE_REVISION)
        private val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
