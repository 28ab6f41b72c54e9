package com.solnotor.lorlalia.v2.features.splash

import android.app.Application
import android.content.Intent
import app.network.Resource2
import app.user.UserService
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.sdk.android.login.ui.features.welcome.WelcomeActivity
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import io.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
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
        signInWithClub(app)

        val next = launchAndAwaitNextScreen(app)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("FendaVia", next.getStringExtra("type"))
    }

    @Test
    fun aSessionTheServerNoLongerKnowsSignsTheMemberOutAndLeadsToWelcome() {
        val app = RuntimeEnvironment.getApplication()
        signInWithClub(app)
        StubServer.get().reset() // the server drops every session

        val next = launchAndAwaitNextScreen(app)
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        assertFalse(FacilityConstants.isFacilitySelected())
    }

    /** Signs the seed member in and chooses the club the way the app joins one: the repository fetches and stores it. */
    private fun signInWithClub(app: Application) {
        SignedInMember.signIn(app)
        val repository = UserRepository(app, DataStorage.newInstance(app), UserStorage(app), UserService(app, AppVersionConfig))
        var joined: Resource2<*>? = null
        repository.changeFacility("f-100").observeForever { if (it?.status != Status.LOADING) joined = it }
        Backend.await("the club join") { joined != null }
        assertEquals(Status.SUCCESS, joined!!.status)
        assertEquals("f-100", FacilityConstants.facilityId)
    }

    private fun launchAndAwaitNextScreen(app: Application): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        var next: Intent? = null
        Backend.await("the splash screen's next screen") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        return next!!
    }
}
