package app.home

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.fendavia.ui2.BuySolnotorTileFragment
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #34, home-equipment lead generation: the "HomeRevolution" tile opens the contact form, filled
 * from the member's profile; with a phone number and the marketing consent the request reaches the
 * club (EndUserApi ShareContactsInfo/Save).
 */
@RunWith(AppTestRunner::class)
class LeadGenerationDialogTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    /** The tile on a screen, tapped: the form once the profile filled it. */
    private fun openForm(): LeadGenerationDialog {
        val screen = DialogHostActivity.start()
        val tile = BuySolnotorTileFragment.newInstance("", "Train at home", "", "", "", "")
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        tile.requireView().performClick()
        tile.childFragmentManager.executePendingTransactions()
        val form = tile.childFragmentManager.findFragmentByTag(LeadGenerationDialog::class.java.name) as LeadGenerationDialog
        Backend.await("the member's profile in the form") {
            form.view?.findViewById<TextView>(R.id.email)?.text?.toString() == SignedInMember.EMAIL
        }
        return form
    }

    @Test
    fun theContactRequestIsSentWithConsentAndPhone() {
        val form = openForm().requireView()
        assertEquals("+44 20 0000 0000", form.requireViewById<TextView>(R.id.phone).text.toString())

        form.requireViewById<SwitchCompat>(R.id.marketing).isChecked = true
        form.requireViewById<TextView>(R.id.email).text = "sam.home@example.org"
        form.requireViewById<TextView>(R.id.phone).text = "+44 7700 900123"
        form.requireViewById<TextView>(R.id.notes).text = "Evenings please"
        val send = form.requireViewById<View>(R.id.send)
        assertTrue(send.isEnabled)
        send.performClick()

        Backend.await("the sent form") { form.requireViewById<View>(R.id.successLayout).visibility == View.VISIBLE }
        val sent = JsonParser.parseString(StubServer.get().dump("contactRequests")).asJsonArray[0].asJsonObject
        assertEquals("f-100", sent["facilityId"].asString)
        assertEquals("sam.home@example.org", sent["email"].asString)
        assertEquals("+44 7700 900123", sent["phoneNumber"].asString)
        assertEquals("GB", sent["country"].asString)
        assertEquals("Evenings please", sent["notes"].asString)
        assertTrue(sent["userMarketingActivities"].asBoolean)
    }

    @Test
    fun withoutTheMarketingConsentNothingCanBeSent() {
        val form = openForm().requireView()

        // the member's profile has no marketing consent
        assertFalse(form.requireViewById<SwitchCompat>(R.id.marketing).isChecked)
        assertFalse(form.requireViewById<View>(R.id.send).isEnabled)
        form.requireViewById<SwitchCompat>(R.id.marketing).isChecked = true
        form.requireViewById<TextView>(R.id.phone).text = " "
        assertFalse(form.requireViewById<View>(R.id.send).isEnabled)
    }

    @Test
    fun anInvalidEmailIsRefusedOnTheDevice() {
        val form = openForm().requireView()
        form.requireViewById<SwitchCompat>(R.id.marketing).isChecked = true
        form.requireViewById<TextView>(R.id.email).text = "not-an-email"

        form.requireViewById<View>(R.id.send).performClick()

        assertEquals(app.getString(R.string.auth_invalid_email), ShadowToast.getTextOfLatestToast())
        assertFalse(StubServer.get().dump("contactRequests").contains("not-an-email"))
    }
}
