package com.solnotor.lorlalia.v2.features.training.hr

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.sdk.btle.heartrate.HeartRateDevicesManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #102, find and pair an HR strap (More "heartRate" with no device yet opens
 * FindHRDeviceActivity.createIntent): the scan lists the straps that advertise heart rate, a tap
 * connects, reads the strap's Device Information, keeps it on the member's profile and opens the
 * member's device screen.
 */
@RunWith(AppTestRunner::class)
class FindHRDeviceActivityTest {

    @After
    fun stopScan() = HeartRateDevicesManager.stopScan()

    @Test
    fun tappingAFoundStrapPairsItAndOpensTheDeviceScreen() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val strap = HrStrap(app, "C0:FF:EE:00:00:01", "HRM-Pro:1234")
        strap.advertise()
        shadowOf(strap.adapter.bluetoothLeScanner).addScanResult(strap.advertisement(0x180F, strap.adapter.getRemoteDevice("C0:FF:EE:00:00:02")))

        val screen = Robolectric.buildActivity(FindHRDeviceActivity::class.java, FindHRDeviceActivity.createIntent(app)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        Backend.await("the strap listed") { list.adapter!!.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()

        strap.acceptConnection(model = "HRM-Pro", serial = "1234", software = "4.10")
        Backend.await("the device screen opened") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(UserHRDeviceActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        val profile = runBlocking { UserStorage(app).getUserProfile() }!!
        assertEquals("C0:FF:EE:00:00:01", profile.hrLastConnectedMAC)
        assertEquals("HRM-Pro:1234", profile.hrLastConnectedName)
        assertEquals(true, screen.isFinishing)
    }
}
