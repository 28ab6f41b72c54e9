@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AppComponents and the notification centre are internal to the app module

package com.solnotor.lorlalia.facility

import android.app.Application
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reflection.AppComponents
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #116: the More menu's "salesConditions" and "cancellationPolicy" entries fetch the selected
 * club's texts and show them under their own titles; a club that wrote none gets the empty notice.
 */
@RunWith(AppTestRunner::class)
class FacilityPrivacyPolicyActivityTest {

    private lateinit var app: Application

    /** The member in [clubId] as the selected club; the More entry [item] tapped; the screen it opens. */
    private fun openFromMore(clubId: String, item: String): FacilityPrivacyPolicyActivity {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // the menu handler is kept process-wide with the previous test's repositories
        AppComponents.clear()
        SignedInMember.chooseClub(app, clubId)

        val host = DialogHostActivity.start()
        AppComponents.getOtherInterface(host).onOtherItemClicked(host, item)
        var next: android.content.Intent? = null
        Backend.await("the club's text") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(FacilityPrivacyPolicyActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(FacilityPrivacyPolicyActivity::class.java, next).setup().get()
    }

    @Test
    fun theSalesConditionsShowTheClubsText() {
        val screen = openFromMore("f-100", "salesConditions")

        assertEquals(app.getString(R.string.payments_sales_conditions), screen.supportActionBar!!.title.toString())
        assertEquals("Prices include VAT.", screen.findViewById<TextView>(R.id.privacyPolicyText)!!.text.toString())
    }

    @Test
    fun aClubWithoutACancellationPolicyShowsTheEmptyNotice() {
        val screen = openFromMore("f-200", "cancellationPolicy")

        assertEquals(app.getString(R.string.payments_cancellation_policy), screen.supportActionBar!!.title.toString())
        assertEquals(app.getString(R.string.facility_privacy_policy_empty),
            screen.findViewById<TextView>(R.id.privacyPolicyText)!!.text.toString())
    }
}
