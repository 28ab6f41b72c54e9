package qrscan

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.scan.EquipmentConnectionActivity
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import testsupport.AppTestRunner
import testsupport.SignedInMember

/**
 * The NFC part of the equipment scan screen: the NFC service's answer for a tapped equipment ends
 * the read: a connected equipment opens its connection screen by its code, any other ends the scan
 * with its code; an NFC launch of Home scans the tag it was opened with, and Home opens what it names.
 */
@RunWith(AppTestRunner::class)
class NfcScanFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun nfcOn() {
        SignedInMember.signIn(app)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        // Bluetooth on: once the member's profile is in, the scan's Bluetooth part asks for nothing
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    private fun scanScreen(): ScanActivity {
        val intent = ScanActivity.build(app, true, ScanViewModel.ScanMode.TRAINING)
        return Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
    }

    private fun nfcSuccess(type: String, code: String) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.solnotor.lorlalia.sdk.android.unity.nfc.service.SUCCESS")
            .putExtra("equipment_type", type)
            .putExtra("equipment_code", code))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aConnectedEquipmentTappedOverNfcIsTheConnectionResult() {
        val screen = scanScreen()

        nfcSuccess("CONNECTED", "17")

        val result = screen.viewModel.connectionResult.value!!
        assertEquals(17, result.code)
        assertEquals(true, result.connected)
        assertEquals(false, screen.viewModel.scanActive.value)
        // its connection screen, found by its code, answers the scan's caller
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EquipmentConnectionActivity::class.java.name, next.component!!.className)
        assertEquals(17, next.getIntExtra("attr", 0))
        assertTrue(next.getBooleanExtra("other", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anEquipmentThatDoesNotConnectGivesOnlyItsCode() {
        val screen = scanScreen()

        nfcSuccess("NOT_CONNECTED", "23")

        assertEquals(23, screen.viewModel.scanResultCode)
        assertNull(screen.viewModel.connectionResult.value)
        // the scan ends with the code, for the exercise to be tracked by hand
        assertTrue(screen.isFinishing)
        assertEquals(15, shadowOf(screen).resultCode)
        assertEquals(23, shadowOf(screen).resultIntent.getIntExtra("result_equipment_n_attr", 0))
    }

    @Test
    fun anNfcLaunchOfHomeScansTheTagAndHomeOpensWhatItNames() {
        // the Skillmill's tag: an NDEF tag holding the vendor's address of equipment 994
        val tag = Tag.createMockTag(byteArrayOf(1), intArrayOf(TagTechnology.NDEF), arrayOf(Bundle()), 0)
        val address = "http://s.vendor.example/nfc/994?"
        val launch = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse(address))
            .putExtra(NfcAdapter.EXTRA_TAG, tag)
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(NdefRecord.createUri(address))))
        // Android hands the tag to the screen whose filter takes its address
        val handler = app.packageManager.resolveActivity(launch, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        assertEquals(HomeActivity::class.java.name, handler.name)
        launch.setClassName(app, handler.name)
        val home = HomeScan.home(launch)
        val scan = HomeScan.scanStartedBy(home)
        // (a copy, as Android hands it: the screen clears the action of its own intent once read)
        val screen = Robolectric.buildActivity(ScanActivity::class.java, Intent(scan.intent)).setup().get()

        HomeScan.answerOpensSkillmill(home, scan, screen)
    }
}
