package com.solnotor.lorlalia.v2.features.scan

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.ConnectedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * The connected-equipment screen after a scan that waits for the equipment: it stays "not
 * connected" until the equipment's login event arrives, then starts the equipment's foreground
 * service and offers to continue; continuing ends the equipment connection (its foreground service
 * is told to disconnect) and closes with the "disconnected" result.
 */
@RunWith(AppTestRunner::class)
class EquipmentConnectionActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
    }

    @Test
    fun theEquipmentLoginShowsItConnectedAndContinuingDisconnects() {
        val device = Gson().fromJson("""{"equipmentCode": 5, "name": "Treadmill", "isKiosk": false, "equipmentId": "eq-5"}""", ConnectedDevice::class.java)
        val intent = EquipmentConnectionActivity.createLoginIntent(app, device, true, ScanViewModel.ScanMode.TRAINING.ordinal)
        val controller = Robolectric.buildActivity(EquipmentConnectionActivity::class.java, intent).setup()
        val screen = controller.get()

        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.solnotor.lorlalia.workout.LOGIN_DONE_ON_EQUIPMENT"))
        val button = screen.findViewById<TextView>(R.id.btnFinishWorkoutMachine)!!
        Backend.await("the connected state") { button.text.toString() == app.getString(R.string.common_continue) }
        // the connected equipment's foreground service takes the link
        val connect = shadowOf(app).nextStartedService
        assertEquals(EquipmentConnectionService::class.java.name, connect.component!!.className)
        assertEquals("com.solnotor.lorlalia.equipment.ACTION_CONNECT", connect.action)

        button.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(14, shadowOf(screen).resultCode)
        val service = shadowOf(app).nextStartedService
        assertEquals(EquipmentConnectionService::class.java.name, service.component!!.className)
        assertEquals("com.solnotor.lorlalia.equipment.ACTION_DISCONNECT", service.action)
    }

    @Test
    fun anEquipmentNotWaitedForShowsItsPageWithoutTheLoadingView() {
        val device = Gson().fromJson("""{"equipmentCode": 5, "name": "Treadmill", "isKiosk": false, "equipmentId": "eq-5"}""", ConnectedDevice::class.java)
        val intent = EquipmentConnectionActivity.createLoginIntent(app, device, false, ScanViewModel.ScanMode.TRAINING.ordinal)
        val screen = Robolectric.buildActivity(EquipmentConnectionActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.pageContent).visibility)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.pageLoading).visibility)
    }
}
