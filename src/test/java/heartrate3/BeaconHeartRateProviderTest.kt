package heartrate3

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import app.ble.BeaconInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * The filter the HR strap search rests on: an advertisement reaches the callback once when any of
 * its service UUIDs is a heart-rate one, however many match; others, and those without service
 * UUIDs, are dropped.
 */
@RunWith(RobolectricTestRunner::class)
class BeaconHeartRateProviderTest {

    private class Advert(private val uuids: List<ParcelUuid>?) : BeaconInfo {
        override fun getDevice(): BluetoothDevice = ShadowBluetoothDevice.newInstance("C0:FF:EE:00:00:09")
        override fun getServiceUuids(): List<ParcelUuid>? = uuids
        override fun getRssi() = -60
        override fun getTimestampNanos() = 0L
        override fun getAdvertiseFlags() = 6
    }

    private fun uuid(short: Int) = ParcelUuid.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", short))

    @Test
    fun onlyAdvertisementsOfHeartRateServicesAreReportedOnceEach() {
        val found = mutableListOf<BeaconInfo>()
        val provider = BeaconHeartRateProvider(false).apply { setCallback { found.add(it) } }
        val strap = Advert(listOf(uuid(0x180F), uuid(0x180D), uuid(0x2A37)))

        provider.processBeacon(strap)
        provider.processBeacon(Advert(listOf(uuid(0x180F))))
        provider.processBeacon(Advert(null))

        assertEquals(listOf<BeaconInfo>(strap), found)
    }
}
