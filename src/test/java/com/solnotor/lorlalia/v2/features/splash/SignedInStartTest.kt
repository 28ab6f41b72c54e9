package com.solnotor.lorlalia.v2.features.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.login.TermsConsentFragment
import app.login2.LoginDataStore
import app.network.ApiSuccessResponse
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import user.AuthRepository
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.sdk.android.login.ui.features.welcome.WelcomeActivity
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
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

    /**
     * Job #9: a member the app sent to the terms (WelcomeActivity keeps the mark until they are
     * accepted) and who left without accepting them is sent to accept them again by the launcher;
     * the acceptance reaches the server and the start goes on to home.
     */
    @Test
    fun theLauncherSendsAMemberWhoHasNotAcceptedTheTermsToAcceptThem() {
        val app = RuntimeEnvironment.getApplication()
        signInWithClub(app)
        LoginDataStore(app).setMustAcceptPolicy()

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: ShadowActivity.IntentForResult? = null
        Backend.await("the terms") {
            next = shadowOf(splash).nextStartedActivityForResult
            next != null
        }
        assertEquals(WelcomeActivity::class.java.name, next!!.intent.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next!!.intent).setup().get()
        var terms: TermsConsentFragment? = null
        Backend.await("the terms screen") {
            terms = welcome.supportFragmentManager.fragments.filterIsInstance<TermsConsentFragment>().firstOrNull { it.view != null }
            terms != null
        }
        terms!!.requireView().requireViewById<SwitchCompat>(R.id.switch_terms).isChecked = true
        terms!!.requireView().requireViewById<SwitchCompat>(R.id.switch_marketing).isChecked = true
        terms!!.requireView().requireViewById<View>(R.id.button_continue).performClick()

        Backend.await("the acceptance") { welcome.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).resultCode)
        assertFalse(LoginDataStore(app).isMustAcceptPolicy())
        val consents = JsonParser.parseString(StubServer.get().dump("members")).asJsonArray.map { it.asJsonObject }
            .single { it.get("userId").asString == "u-1001" }.getAsJsonObject("consents")
        assertTrue(consents.get("policy").asBoolean && consents.get("marketing").asBoolean)

        shadowOf(splash).receiveResult(next!!.intent, Activity.RESULT_OK, null)
        var home: Intent? = null
        Backend.await("home") {
            home = shadowOf(app).nextStartedActivity
            home?.component?.className == HomeActivity::class.java.name
        }
    }

    /** Job #15: another account of the same person (same name and birth date) leads the launcher to the account merge. */
    @Test
    fun aMemberWithALookAlikeAccountIsLedToTheAccountMerge() {
        val app = RuntimeEnvironment.getApplication()
        signInWithClub(app)
        val twin = UserModel().apply {
            firstName = "Alex"; lastName = "Rossi"; email = "alex.rossi@example.com"; password = "Secret999"
            dateOfBirth = java.util.Date.from(java.time.Instant.parse("1990-05-14T00:00:00Z"))
        }
        assertTrue(AuthRepository(app).createUser(twin) is ApiSuccessResponse)

        val next = launchAndAwaitNextScreen(app)
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        assertEquals("MergeAccount", next.getSerializableExtra("startType").toString())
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
