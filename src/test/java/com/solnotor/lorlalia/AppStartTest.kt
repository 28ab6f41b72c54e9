package com.solnotor.lorlalia

import android.os.Looper
import androidx.core.content.ContextCompat
import app.model4.ModelPayload
import cleanup.UserCleaner
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient
import com.solnotor.lorlalia.sdk.android.login.ui.features.welcome.WelcomeActivity
import com.solnotor.lorlalia.v2.features.splash.SplashActivity
import constants.FacilityConstants
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Eventually

/**
 * The app starts as Android starts it from the manifest: the Initializer provider sets up the SDK,
 * then the Application configures Realm, push and the build's facility values.
 */
@RunWith(AppTestRunner::class)
class AppStartTest {

    @Test
    fun theAppStartsFromItsManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Application)

        // the Initializer provider ran at start and set up the SDK's RPC client from resources
        assertEquals(app.getString(R.string.lorlalia_service_address), BaseHttpClient.serviceAddress)
        assertEquals(app.getString(R.string.lorlalia_app_id), BaseHttpClient.appId)
        assertEquals(app.getString(R.string.lorlalia_client), BaseHttpClient.clientId)

        // Application.onCreate gave the selection the build's facility colour
        assertEquals(ContextCompat.getColor(app, R.color.color_facility_primary), FacilityConstants.primaryColor)

        // Realm works under the Application's configuration, and UserCleaner empties it with the selection
        val realm = Realm.getInstance(Application.instance)
        try {
            realm.executeTransaction { it.copyToRealm(ModelPayload().apply { setName("program") }) }
            assertEquals(1L, realm.where(ModelPayload::class.java).count())
            FacilityConstants.facilityId = "f-100"

            UserCleaner.clearData(app, false)

            assertEquals(0L, realm.where(ModelPayload::class.java).count())
            assertFalse(FacilityConstants.isFacilitySelected())
        } finally {
            realm.close()
        }
    }

    @Test
    fun theLauncherRoutesSomeoneNotSignedInToWelcome() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        var next: android.content.Intent? = null
        Eventually.waitFor("the splash screen's next screen", 5000) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(WelcomeActivity::class.java.name, next!!.component!!.className)
    }
}
