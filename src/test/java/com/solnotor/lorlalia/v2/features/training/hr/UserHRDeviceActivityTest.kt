package com.solnotor.lorlalia.v2.features.training.hr

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.client.getDataOrNull
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.sdk.theme.widget.SolnotorImageView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import training.hr.HRViewModel

/**
 * Job #103, manage my HR device (More "heartRate" with a device kept opens
 * UserHRDeviceActivity.createIntent): the screen shows the kept strap, and removing it after the
 * confirmation clears it from the profile and closes the screen.
 */
@RunWith(AppTestRunner::class)
class UserHRDeviceActivityTest {

    @Test
    fun removingTheKeptStrapClearsItFromTheProfile() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val strap = HrStrap(app, "C0:FF:EE:00:00:03", "TICKR 0A1B")
        val saved = HRViewModel().saveHRDevice(app, strap.device, "TICKR", "1.0", "0A1B")
        saved.observeForever { }
        Backend.await("the strap kept") { saved.value != null }

        val screen = Robolectric.buildActivity(UserHRDeviceActivity::class.java, UserHRDeviceActivity.createIntent(app)).setup().get()
        Backend.await("the profile shown") { screen.findViewById<LinearLayout>(R.id.content)!!.visibility == View.VISIBLE }
        assertEquals("TICKR 0A1B", screen.findViewById<TextView>(R.id.hrName)!!.text.toString())

        screen.findViewById<SolnotorImageView>(R.id.removeHrDeviceButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        Backend.await("the screen closed") { screen.isFinishing }

        assertEquals("", runBlocking { UserStorage(app).getUserProfile() }!!.hrLastConnectedMAC)
    }

    @Test
    fun keepingAnH10StrapAssignsItOnTheServerAndTheScreenReadsItBack() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val strap = HrStrap(app, "C0:FF:EE:00:00:10", "Polar H10 0A1B2C3D")
        val saved = HRViewModel().saveHRDevice(app, strap.device, "H10", "1.0", "0A1B2C3D")
        saved.observeForever { }
        Backend.await("the strap kept") { saved.value != null }
        assertEquals("the server accepts the H10's derived id, not: ${saved.value}", true, saved.value!!.getDataOrNull())
        val devices = StubServer.get().dump("devices")
        assertTrue("the server keeps the monitor under the id the app sent: $devices",
            devices.contains("\"manufactureId\":\"BTLE0A1B2C3D\"") && devices.contains("\"deviceType\":\"HeartRateMonitor\""))

        val screen = Robolectric.buildActivity(UserHRDeviceActivity::class.java, UserHRDeviceActivity.createIntent(app)).setup().get()
        Backend.await("the profile shown") { screen.findViewById<LinearLayout>(R.id.content)!!.visibility == View.VISIBLE }
        assertEquals("the listed monitor reaches the screen: its \"BTLE\" id does not match the lowercase \"btle\" check, so the cloud button hides",
            View.GONE, screen.findViewById<TextView>(R.id.cloud)!!.visibility)
    }
}
