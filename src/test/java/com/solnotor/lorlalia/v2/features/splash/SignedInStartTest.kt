package com.solnotor.lorlalia.v2.features.splash

import android.content.Intent
import android.os.Looper
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import app.user.UserService
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import io.UserRepository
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
 * A member who signed in and chose a club before starts the app from the launcher: the splash
 * screen checks the session with the server and opens the home screen on the club's page.
 */
@RunWith(AppTestRunner::class)
class SignedInStartTest {

    @Test
    fun theLauncherRoutesASignedInMemberWithAClubToHome() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // the club is chosen the way the app joins one: the repository fetches and stores it
        val repository = UserRepository(app, DataStorage.newInstance(app), UserStorage(app), UserService(app, AppVersionConfig))
        var joined: Resource2<*>? = null
        repository.changeFacility("f-100").observeForever { if (it?.status != Status.LOADING) joined = it }
        Backend.await("the club join") { joined != null }
        assertEquals(Status.SUCCESS, joined!!.status)
        assertEquals("f-100", FacilityConstants.facilityId)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        var next: Intent? = null
        Backend.await("the splash screen's next screen") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertEquals("FendaVia", next!!.getStringExtra("type"))
    }
}
