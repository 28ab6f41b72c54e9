package com.solnotor.lorlalia.v2.features.training.hr

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * A heart-rate strap as the platform Bluetooth shadows see it: it advertises the Heart Rate
 * service, and once connected offers Heart Rate Measurement and the Device Information strings.
 */
class HrStrap(context: Context, address: String, name: String) {

    val adapter: BluetoothAdapter = context.getSystemService(BluetoothManager::class.java)!!.adapter.also {
        shadowOf(it).setEnabled(true)
    }
    val device: BluetoothDevice = adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }

    private val measurement = BluetoothGattCharacteristic(uuid(0x2A37), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
        addDescriptor(BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private val info = BluetoothGattService(uuid(0x180A), BluetoothGattService.SERVICE_TYPE_PRIMARY)

    /** An advertisement of the given 16-bit service UUID from [device]; the scanner hands it to scans started after. */
    fun advertisement(serviceUuid: Int, from: BluetoothDevice = device): ScanResult {
        val bytes = byteArrayOf(2, 1, 6, 3, 3, (serviceUuid and 0xFF).toByte(), (serviceUuid shr 8).toByte())
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
        return ScanResult(from, record, -60, 0L)
    }

    fun advertise() {
        shadowOf(adapter.bluetoothLeScanner).addScanResult(advertisement(0x180D))
    }

    /** Completes the link the app opened: connected, services found, the given info strings read. */
    fun acceptConnection(model: String, serial: String, software: String): BluetoothGatt {
        val gatt = shadowOf(device).bluetoothGatts.last()
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(uuid(0x180D), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(measurement)
        })
        val strings = listOf(uuid(0x2A24) to model, uuid(0x2A25) to serial, uuid(0x2A28) to software).map { (id, value) ->
            BluetoothGattCharacteristic(id, BluetoothGattCharacteristic.PROPERTY_READ, 0).also {
                it.setValue(value)
                info.addCharacteristic(it)
            }
        }
        shadowOf(gatt).addDiscoverableService(info)
        val callback = shadowOf(gatt).gattCallback
        // connected: the app asks for the services, which the shadow answers from the discoverable ones
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        strings.forEach { callback.onCharacteristicRead(gatt, it, BluetoothGatt.GATT_SUCCESS) }
        return gatt
    }

    /** One Heart Rate Measurement notification (8-bit value). */
    fun beat(gatt: BluetoothGatt, heartRate: Int) {
        measurement.value = byteArrayOf(0, heartRate.toByte())
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement)
    }

    companion object {
        fun uuid(short: Int): UUID = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", short))
    }
}
