package com.solnotor.lorlalia.v2.features.training.hr

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import app.network.ApiSuccessResponse
import app.user.UserService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.sdk.theme.widget.SolnotorImageView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * confirmation clears it from the profile and closes the screen, with no cloud link; a strap the app
 * assigned on the server shows the cloud link, and removing it revokes it there.
 */
@RunWith(AppTestRunner::class)
class UserHRDeviceActivityTest {

    @Test
    fun removingTheKeptStrapClearsItFromTheProfile() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        keep(HrStrap(app, "C0:FF:EE:00:00:03", "TICKR 0A1B"), "TICKR", "1.0", "0A1B")

        // the content starts visible; the loading view is hidden once the profile and devices are bound
        val screen = shownScreen(app)
        assertEquals(app.getString(R.string.hrmonitor_title), screen.requireViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.content)!!.visibility)
        assertEquals("TICKR 0A1B", screen.findViewById<TextView>(R.id.hrName)!!.text.toString())
        // a strap kept on the phone alone has no device online to see
        assertEquals(View.GONE, screen.findViewById<TextView>(R.id.cloud)!!.visibility)

        screen.findViewById<SolnotorImageView>(R.id.removeHrDeviceButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        Backend.await("the screen closed") { screen.isFinishing }

        assertEquals("", runBlocking { UserStorage(app).getUserProfile() }!!.hrLastConnectedMAC)
    }

    @Test
    fun keepingAnH10StrapAssignsItOnTheServerAndRemovingItRevokesIt() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // named by its serial, which the screen finds again in the id: "BTLE" + serial, or from software 2.x on
        // "ANT" + the serial with its last pair moved to the front
        val strap = HrStrap(app, "C0:FF:EE:00:00:10", "0A1B2C3D")
        for ((software, id) in listOf("1.0" to "BTLE0A1B2C3D", "2.0" to "ANT3D0A1B2C")) {
            keep(strap, "H10", software, "0A1B2C3D")
            assertTrue(id, StubServer.get().dump("devices").contains("\"manufactureId\":\"$id\""))

            val screen = shownScreen(app)
            assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.content)!!.visibility)
            assertEquals(id, View.VISIBLE, screen.findViewById<TextView>(R.id.cloud)!!.visibility)

            screen.findViewById<SolnotorImageView>(R.id.removeHrDeviceButton)!!.performClick()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
            Backend.await("the screen closed") { screen.isFinishing }
            assertFalse(StubServer.get().dump("devices").contains(id))
        }
    }

    /** A strap the server keeps under a short ANT id (six characters after the prefix) shows without the cloud link. */
    @Test
    fun aStrapKeptUnderAShortAntIdShowsWithoutTheCloudLink() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        keep(HrStrap(app, "C0:FF:EE:00:00:11", "0A1B2C"), "TICKR", "1.0", "0A1B2C")
        assertTrue(UserService(app, AppVersionConfig.DEFAULT).assignUserDevice("ANT2C0A1B", "f-100", DeviceTypes.HeartRateMonitor) is ApiSuccessResponse)

        assertEquals(View.GONE, shownScreen(app).findViewById<TextView>(R.id.cloud)!!.visibility)
    }

    /** Keeps the strap as the find screen does once its device information is read. */
    private fun keep(strap: HrStrap, model: String, software: String, serial: String) {
        val saved = HRViewModel().saveHRDevice(RuntimeEnvironment.getApplication(), strap.device, model, software, serial)
        saved.observeForever { }
        Backend.await("the strap kept") { saved.value != null }
    }

    /** The kept strap's screen, as the More tab opens it, once the profile and devices are bound. */
    private fun shownScreen(app: Application): UserHRDeviceActivity {
        val screen = Robolectric.buildActivity(UserHRDeviceActivity::class.java, UserHRDeviceActivity.createIntent(app)).setup().get()
        Backend.await("the profile shown") { screen.findViewById<View>(R.id.loading)!!.visibility == View.GONE }
        return screen
    }
}
