package app.classes.booking

import android.view.View
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #48: booking a smart class (Spinning rides to the member's FTP) when the member has no
 * cycling level yet asks for one; the level chosen is saved as the member's cycling expertise
 * measure on the server.
 */
@RunWith(AppTestRunner::class)
class SmartFtpDialogTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun spinning() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        .map { it.asJsonObject }.first { it.get("id").asString == "cl-1" }

    private fun expertise() = JsonParser.parseString(StubServer.start().dump("measures")).asJsonArray
        .map { it.asJsonObject }.filter { it.get("type").asString == "CyclingTrainingExpertise" }

    @Test
    fun bookingASmartClassAsksForTheCyclingLevelAndSavesIt() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        val intent = CalendarEventActivity.createIntent(app, "f-100", "cl-1", spinning().get("partitionDate").asInt, "", false)
        val detail = Robolectric.buildActivity(CalendarEventActivity::class.java, intent).setup().get()
        Backend.await("the class detail") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }

        detail.requireViewById<View>(R.id.event_action_button).requireViewById<View>(R.id.class_action_button).performClick()

        var dialog: SmartFtpDialog? = null
        Backend.await("the cycling level question") {
            dialog = detail.supportFragmentManager.findFragmentByTag("SelectSmartFtpDialog") as SmartFtpDialog?
            dialog?.view != null
        }
        val form = dialog!!.requireView()
        form.requireViewById<View>(R.id.intermediate).performClick()
        form.requireViewById<View>(R.id.btnSendFtp).performClick()

        Backend.await("the level on the server") { expertise().isNotEmpty() }
        assertEquals(SignedInMember.USER_ID, expertise().single().get("userId").asString)
        assertEquals(2, expertise().single().get("value").asInt)
        Backend.await("the question to close") { detail.supportFragmentManager.findFragmentByTag("SelectSmartFtpDialog") == null }
        assertEquals(app.getString(R.string.common_saved), ShadowToast.getTextOfLatestToast())
    }
}
