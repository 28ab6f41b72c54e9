package com.solnotor.lorlalia.v2.features.facility.join

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.solnotor.lorlalia.facility.FacilityPrivacyPolicyActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.support.view.InfoSwitchView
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
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Joining a club that asks for privacy answers (f-200, one mandatory setting): the screen lists the
 * club's settings, keeps Join off until the mandatory one is accepted, opens the club's privacy
 * policy, and on Join saves the answers, makes the club the selected one and opens its home page.
 */
@RunWith(AppTestRunner::class)
class JoinFacilityPrivacyActivityTest {

    @Test
    fun acceptingTheMandatorySettingJoinsTheClub() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(JoinFacilityPrivacyActivity::class.java,
            JoinFacilityPrivacyActivity.createIntent(app, "f-200")).setup().get()
        val switches = screen.findViewById<LinearLayout>(R.id.ACT_FacilityPrivacy_Layout_Switches)!!
        Backend.await("the club's privacy settings") { switches.childCount > 0 }
        val join = screen.findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join)!!

        // The policy and terms rows open their texts; they show no switch.
        for (row in listOf(R.id.ACT_FacilityPrivacy_Switch_PrivacyPolicy, R.id.ACT_FacilityPrivacy_Switch_TermsConditions)) {
            assertFalse(screen.findViewById<InfoSwitchView>(row)!!.findViewById<SwitchCompat>(R.id.isv_switch)!!.isShown)
        }
        screen.findViewById<InfoSwitchView>(R.id.ACT_FacilityPrivacy_Switch_PrivacyPolicy)!!.performClick()
        val policy = shadowOf(app).nextStartedActivity
        assertEquals(FacilityPrivacyPolicyActivity::class.java.name, policy.component!!.className)
        assertEquals("We keep your data to run your membership.", policy.getStringExtra("text"))

        val mandatory = switches.getChildAt(0).findViewById<SwitchCompat>(R.id.isv_switch)!!
        mandatory.isChecked = true
        mandatory.isChecked = false
        assertFalse(join.isEnabled)
        mandatory.isChecked = true
        assertTrue(join.isEnabled)

        join.performClick()
        var next: Intent? = null
        Backend.await("the club's home page") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertEquals("FendaVia", next!!.getStringExtra("type"))
        assertEquals("f-200", FacilityConstants.facilityId)
    }

    @Test
    fun withoutAClubTheScreenCancels() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(JoinFacilityPrivacyActivity::class.java,
            JoinFacilityPrivacyActivity.createIntent(app, " ")).setup().get()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
