package com.solnotor.lorlalia.v2.features.user.myfacilities

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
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
import com.google.gson.JsonArray

/**
 * Job #28, membership settings: once the club's privacy and membership have loaded, leaving the
 * club (confirmed in the dialog) takes the member out of it on the server and hands the club's id
 * back to my-clubs.
 */
@RunWith(AppTestRunner::class)
class NordeLioSettingsActivityTest {

    private fun clubsOnServer(): List<String> {
        val members = JsonParser.parseString(StubServer.start().dump("members")).asJsonArray
        val member = members.map { it.asJsonObject }.first { it.get("userId").asString == SignedInMember.USER_ID }
        return member.getAsJsonArray("facilities").map { it.asJsonObject.get("facilityId").asString }
    }

    @Test
    fun thePageIsShownWhenItsRequestsFail() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        StubServer.stop()
        val screen = Robolectric.buildActivity(NordeLioSettingsActivity::class.java,
            NordeLioSettingsActivity.createIntent(app, "f-100", "Kinective Downtown")).setup().get()
        val group = screen.findViewById<View>(R.id.membership_group)!!

        Backend.await("the page shown") { group.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.leave_facility_btn)!!.visibility)
    }

    @Test
    fun leavingTheClubRemovesTheMembershipAndReturnsTheClub() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(NordeLioSettingsActivity::class.java,
            NordeLioSettingsActivity.createIntent(app, "f-100", "Kinective Downtown")).setup().get()
        val group = screen.findViewById<View>(R.id.membership_group)!!
        Backend.await("the settings loaded") { group.visibility == View.VISIBLE }

        val leave = screen.findViewById<View>(R.id.leave_facility_btn)!!
        assertEquals("Leave", leave.findViewById<TextView>(R.id.isv_content)!!.text.toString())
        assertEquals(View.GONE, leave.findViewById<View>(R.id.isv_switch)!!.visibility)
        leave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag("leave") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        Backend.await("the club left") { screen.isFinishing }
        assertEquals(97, shadowOf(screen).resultCode)
        assertEquals("f-100", shadowOf(screen).resultIntent.getStringExtra("id"))
        assertFalse(clubsOnServer().contains("f-100"))
    }

    @Test
    fun theTermsButtonShowsTheClubsTermsWhenTheClubHasNoPrivacySettings() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        Backend.held("facilities").map { it.asJsonObject }.first { it.get("id").asString == "f-100" }
            .add("privacySettings", JsonArray())
        val screen = Robolectric.buildActivity(NordeLioSettingsActivity::class.java,
            NordeLioSettingsActivity.createIntent(app, "f-100", "Kinective Downtown")).setup().get()
        val group = screen.findViewById<View>(R.id.membership_group)!!
        Backend.await("the settings loaded") { group.visibility == View.VISIBLE }

        screen.findViewById<View>(R.id.terms_btn)!!.performClick()
        assertEquals("Club rules apply.", shadowOf(screen).nextStartedActivity.getStringExtra("text"))
    }
}
