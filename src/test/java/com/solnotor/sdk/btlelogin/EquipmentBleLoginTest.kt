package com.solnotor.sdk.btlelogin

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.solnotor.sdk.btlescanner.model.ScanError
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import testsupport.AppTestRunner
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

/**
 * Logging in on a piece of equipment over Bluetooth, the way the Bluetooth scan screen drives the
 * connections manager: the scan keeps the equipment that advertises the login service with a
 * strong signal, connects to it, writes the member's login key, and once the equipment sends its
 * identity and the login characteristic reads a non-zero status the member is logged in on it.
 * The equipment is the platform's Bluetooth under Robolectric's shadows.
 */
@RunWith(AppTestRunner::class)
class EquipmentBleLoginTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = TGEquipmentConnectionsManager.getInstance()
    private val events = mutableListOf<String>()

    private val listener = object : TGEquipmentConnectionsManager.ConnectionListener {
        override fun onConnected(device: BluetoothDevice, identity: String, currentTrainingStatus: Int, hasIdentity: Boolean) {
            events += "connected ${device.address} $identity $currentTrainingStatus"
        }

        override fun onError(error: ScanError) {
            events += "error $error"
        }

        override fun onDisconnected(device: BluetoothDevice) {
            events += "offline ${device.address}"
        }
    }

    @Before
    fun bluetoothOn() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @After
    fun release() {
        manager.release()
        ShadowBluetoothDevice.reset()
    }

    /** An advertisement with these 128-bit service UUIDs (AD type 0x07). */
    private fun advert(device: BluetoothDevice, rssi: Int, vararg services: UUID): ScanResult {
        val uuids = ByteBuffer.allocate(16 * services.size).order(ByteOrder.LITTLE_ENDIAN)
        for (u in services) {
            uuids.putLong(u.leastSignificantBits)
            uuids.putLong(u.mostSignificantBits)
        }
        val bytes = byteArrayOf((1 + 16 * services.size).toByte(), 0x07) + uuids.array()
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
        return ScanResult(device, record, rssi, 0L)
    }

    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Scans while two pieces of equipment advertise, and connects the GATT link to the near one. */
    private fun connectToEquipment(key: ByteArray): Link {
        manager.init(app, false).setLoginKey(key).addListener(listener)
        manager.startScan()

        val scanCallback = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.single()
        val far = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01")
        val near = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:02")
        // a weak signal is not kept; a strong one with the login service is
        scanCallback.onScanResult(ScanSettingsCallbackType, advert(far, -70, CUSTOM_SERVICE))
        scanCallback.onScanResult(ScanSettingsCallbackType, advert(near, -35, CUSTOM_SERVICE, FITNESS_MACHINE))
        idle(2000)

        assertEquals(0, shadowOf(far).bluetoothGatts.size)
        val gatt = shadowOf(near).bluetoothGatts.single()

        val login = BluetoothGattCharacteristic(LOGIN, BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)
        val identity = BluetoothGattCharacteristic(IDENTITY, BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ)
        identity.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(CUSTOM_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(login)
        service.addCharacteristic(identity)
        shadowOf(gatt).addDiscoverableService(service)

        shadowOf(near).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        return Link(gatt, login, identity)
    }

    private class Link(val gatt: BluetoothGatt, val login: BluetoothGattCharacteristic, val identity: BluetoothGattCharacteristic)

    /** The equipment sends its identity; then its login characteristic reads [status]. */
    private fun Link.equipmentAnswers(identityText: String, status: ByteArray) {
        login.value = status
        identity.value = identityText.toByteArray()
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, identity)
        idle()
    }

    @Test
    fun theMemberLogsInOnTheNearestEquipment() {
        val key = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 0x21, 70, 1, 1)
        val link = connectToEquipment(key)
        assertArrayEquals(key, shadowOf(link.gatt).latestWrittenBytes)

        link.equipmentAnswers("EQ-42", byteArrayOf(1, 7, 0))

        assertEquals(listOf("connected 00:11:22:33:44:02 EQ-42 7"), events)
        assertTrue(manager.firstConnection.identity == "EQ-42")
    }

    @Test
    fun anEquipmentThatReadsNoStatusIsReportedOfflineAndDropped() {
        val link = connectToEquipment(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 0x21, 70, 1, 1))

        link.equipmentAnswers("EQ-42", byteArrayOf(1, 0, 0))
        // the link is asked to disconnect; the platform then reports it down
        shadowOf(link.gatt.device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        idle()

        assertEquals(listOf("offline 00:11:22:33:44:02"), events)
        assertTrue(shadowOf(link.gatt).isClosed)
        assertNull(manager.firstConnection)
    }

    @Test
    fun aScanWithBluetoothOffReportsTheError() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        manager.init(app, false).addListener(listener)

        manager.startScan()

        assertEquals(listOf("error BLUETOOTH_DISABLED"), events)
        assertEquals(listOf(ScanError.BLUETOOTH_DISABLED), manager.errors)
    }

    companion object {
        private const val ScanSettingsCallbackType = 1
        private val CUSTOM_SERVICE = UUID.fromString("ae4a2645-916e-4d6b-8884-500b6a2e244c")
        private val FITNESS_MACHINE = UUID.fromString("00001826-0000-1000-8000-00805f9b34fb")
        private val LOGIN = UUID.fromString("cf69e44f-4f89-44eb-a642-773e3acdb2dc")
        private val IDENTITY = UUID.fromString("1d160b86-073b-11e8-ba89-0ed5f89f718b")
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
