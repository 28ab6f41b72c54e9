package com.solnotor.lorlalia.v2.features.auth.logout

import android.widget.LinearLayout
import app.auth.AccountHelper
import app.more.MoreFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.home.other.SettingsActivity
import com.solnotor.lorlalia.v2.features.splash.SplashActivity
import com.solnotor.sdk.theme.widget.SolnotorTextView
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #17: "Log out" at the foot of the settings page (More tab), once confirmed, opens the logout
 * screen; it clears the session, removes the member's account from the device, forgets the club
 * and starts the app over at the splash screen.
 */
@RunWith(AppTestRunner::class)
class LogoutActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aMemberLogsOutFromTheSettingsPage() {
        SignedInMember.signIn(app)
        // the menu builder is kept process-wide with the previous test's repositories
        Class.forName("reflection.AppComponents").getField("Companion").get(null).let { it.javaClass.getMethod("clearOther").invoke(it) }
        SignedInMember.chooseClub(app, "f-100")
        assertEquals("f-100", FacilityConstants.facilityId)

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForPage(app, "More")).setup().get()
        var more: LinearLayout? = null
        Backend.await("the More tab's menu") {
            more = home.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().firstOrNull()?.view?.findViewById(R.id.listLayout)
            (more?.childCount ?: 0) > 0
        }
        (0 until more!!.childCount).map { more!!.getChildAt(it) }
            .first { it.findViewById<SolnotorTextView>(R.id.title)?.text?.toString() == app.getString(R.string.menu_settings) }
            .performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = settings.requireViewById<LinearLayout>(R.id.listLayout)
        Backend.await("the settings page") { rows.childCount > 0 }
        (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<RoundButton>()
            .single { it.text.toString() == app.getString(R.string.menu_logout) }
            .performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        val logout = shadowOf(app).nextStartedActivity
        assertEquals(LogoutActivity::class.java.name, logout.component!!.className)
        Robolectric.buildActivity(LogoutActivity::class.java, logout).setup()
        var next: android.content.Intent? = null
        Backend.await("the way back to the splash screen") { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(SplashActivity::class.java.name, next!!.component!!.className)

        assertTrue(AccountHelper.getAccounts(app).isEmpty())
        assertEquals("", FacilityConstants.facilityId)
        assertTrue(app.getSharedPreferences("session", 0).getBoolean("logged_out", false))
    }
}
