package qrscan

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.scan.OfflineEquipmentActivity
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel
import com.solnotor.sdk.btlelogin.TGEquipmentConnectionsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

/**
 * Job #97: the Bluetooth part of the equipment scan logs the member in on the nearest equipment;
 * when the equipment answers that it is offline and drops the link, the scan opens the offline
 * notice (request 108), which the member closes with its confirm button.
 */
@RunWith(AppTestRunner::class)
class BluetoothScanFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun bluetoothOn() {
        SignedInMember.signIn(app)
        // the member whose profile on the server carries the band id the login key is made from
        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
    }

    @After
    fun release() {
        TGEquipmentConnectionsManager.getInstance().release()
        ShadowBluetoothDevice.reset()
    }

    private fun advert(device: BluetoothDevice): ScanResult {
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(LOGIN_SERVICE.leastSignificantBits).putLong(LOGIN_SERVICE.mostSignificantBits)
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, byteArrayOf(17, 0x07) + uuid.array()) as ScanRecord
        return ScanResult(device, record, -35, 0L)
    }

    @Test
    fun anEquipmentThatGoesOfflineOpensTheOfflineNotice() {
        // the scan screen's Bluetooth part scans from the start
        val screen = Robolectric.buildActivity(ScanActivity::class.java,
            ScanActivity.build(app, true, ScanViewModel.ScanMode.TRAINING)).setup().get()

        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        Backend.await("the Bluetooth scan") { scanner.scanCallbacks.isNotEmpty() }
        val equipment = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:02")
        scanner.scanCallbacks.single().onScanResult(1, advert(equipment))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        Backend.await("the link to the equipment") { shadowOf(equipment).bluetoothGatts.isNotEmpty() }

        val gatt = shadowOf(equipment).bluetoothGatts.single()
        val login = BluetoothGattCharacteristic(LOGIN, BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)
        val identity = BluetoothGattCharacteristic(IDENTITY, BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ)
        identity.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(LOGIN_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(login)
        service.addCharacteristic(identity)
        shadowOf(gatt).addDiscoverableService(service)
        gatt.connect()
        shadowOf(Looper.getMainLooper()).idle()

        // the identity's notification descriptor is written first, then the login key
        Backend.await("the member's login key written") { shadowOf(gatt).latestWrittenBytes?.take(6) == listOf<Byte>(10, 11, 12, 13, 14, 15) }

        // the equipment sends its identity; its login status then reads 0: it is offline
        login.value = byteArrayOf(1, 0, 0)
        identity.value = "EQ-42".toByteArray()
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, identity)

        var notice: android.content.Intent? = null
        Backend.await("the offline notice") {
            notice = shadowOf(screen).nextStartedActivityForResult?.let { started ->
                assertEquals(108, started.requestCode)
                started.intent
            } ?: notice
            notice != null
        }
        assertEquals(OfflineEquipmentActivity::class.java.name, notice!!.component!!.className)

        val offline = Robolectric.buildActivity(OfflineEquipmentActivity::class.java, notice).setup().get()
        assertTrue(offline.requireViewById<View>(R.id.btnConfirmOffline).performClick())
        assertTrue(offline.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(offline).resultCode)
    }

    companion object {
        private val LOGIN_SERVICE = UUID.fromString("ae4a2645-916e-4d6b-8884-500b6a2e244c")
        private val LOGIN = UUID.fromString("cf69e44f-4f89-44eb-a642-773e3acdb2dc")
        private val IDENTITY = UUID.fromString("1d160b86-073b-11e8-ba89-0ed5f89f718b")
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
