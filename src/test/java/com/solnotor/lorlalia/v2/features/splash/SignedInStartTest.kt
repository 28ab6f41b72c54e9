package com.solnotor.lorlalia.v2.features.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.sdk.android.login.ui.features.welcome.WelcomeActivity
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import constants.FacilityConstants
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

    /**
     * Job #5, launcher quick actions: the start sets connect, class timetable and add result, in
     * that rank order (outdoor only with its module, which isn't installed); the launcher starts a
     * quick action's intents, home and then the action's own screen.
     */
    @Test
    fun theStartSetsTheLauncherQuickActionsAndTheTimetableOneOpensTheTimetable() {
        val app = RuntimeEnvironment.getApplication()
        signInWithClub(app)
        launchAndAwaitNextScreen(app)

        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.sortedBy { it.rank }
        assertEquals("the quick actions by rank, without outdoor (module not installed)",
            listOf("connect", "classSchedule", "addresult"), shortcuts.map { it.id })

        val intents = shortcuts[1].intents!!
        assertEquals("the launcher opens home's club page under the quick action",
            HomeActivity::class.java.name, intents.first().component!!.className)
        val last = intents.last()
        val screen = Robolectric.buildActivity(Class.forName(last.component!!.className).asSubclass(Activity::class.java), last).setup().get()
        assertEquals(CalendarEventsActivity::class.java, screen.javaClass)
        assertEquals("the timetable opened by the quick action is titled as the quick action",
            app.getString(R.string.quick_action_classcalendar), (screen as CalendarEventsActivity).supportActionBar!!.title)
    }

    /** Signs the seed member in and chooses the club the way the app joins one: the repository fetches and stores it. */
    private fun signInWithClub(app: Application) {
        SignedInMember.signIn(app)
        assertEquals(Status.SUCCESS, SignedInMember.chooseClub(app, "f-100").status)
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
