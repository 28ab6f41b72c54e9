package com.solnotor.lorlalia.v2.features.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.ListView
import app.dialogs.ListDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.storage.DataStorage
import constants.FacilityConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.SignedInMember

/**
 * Job #16, the last onboarding step the splash starts (request 444): with two health sources on
 * the device the member picks one from a list (or none); location is then asked for, and whatever
 * the answer the onboarding is done: the screen ends with RESULT_OK and the permission step is not
 * asked again.
 */
@RunWith(AppTestRunner::class)
class AccessActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
    }

    @After
    fun clubDefaults() {
        FacilityConstants.samsungHealthRestricted = false
    }

    private fun startFromSplash(): AccessActivity {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccessActivity.start(splash)
        val started = shadowOf(splash).nextStartedActivityForResult
        assertEquals(444, started.requestCode)
        return Robolectric.buildActivity(AccessActivity::class.java, started.intent).setup().get()
    }

    private fun answerLocation(screen: AccessActivity, result: Int) {
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(444, request.requestCode)
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
        screen.onRequestPermissionsResult(444, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun theMemberPicksNoHealthSourceAndGrantsLocation() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.apps.fitness"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.apps.fitness" }
        })
        val screen = startFromSplash()

        screen.requireViewById<View>(R.id.button_enable).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = screen.supportFragmentManager.findFragmentByTag("dialog_health") as ListDialogFragment
        val list = (dialog.dialog as AlertDialog).findViewById<ListView>(R.id.listView)!!
        assertEquals(3, list.adapter.count)
        list.performItemClick(null, 2, 2)
        ShadowLooper.idleMainLooper()

        answerLocation(screen, PackageManager.PERMISSION_GRANTED)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(DataStorage.newInstance(app).isPermissionRequired)
    }

    @Test
    fun withNoHealthSourceOfferedADeniedLocationStillEndsTheOnboarding() {
        FacilityConstants.samsungHealthRestricted = true
        val screen = startFromSplash()
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.layout_health).visibility)

        screen.requireViewById<View>(R.id.button_enable).performClick()
        answerLocation(screen, PackageManager.PERMISSION_DENIED)

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(DataStorage.newInstance(app).isPermissionRequired)
    }
}
