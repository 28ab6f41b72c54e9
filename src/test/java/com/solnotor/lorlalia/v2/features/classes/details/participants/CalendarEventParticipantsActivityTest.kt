package com.solnotor.lorlalia.v2.features.classes.details.participants

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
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
 * Job #44: a class's participants, as the participants link on the class's detail opens them. The
 * screen shows the class's booking bar and books the member from it, answering RESULT_OK.
 */
@RunWith(AppTestRunner::class)
class CalendarEventParticipantsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun spinning() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        .map { it.asJsonObject }.first { it.get("id").asString == "cl-1" }

    private fun participants() = spinning().getAsJsonArray("participants")?.map { it.asJsonObject.get("userId").asString } ?: emptyList()

    @Test
    fun theParticipantsLinkOpensTheClassesBookingBarThatBooksTheMember() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        val detailIntent = CalendarEventActivity.createIntent(app, "f-100", "cl-1", spinning().get("partitionDate").asInt, "", false)
        val detail = Robolectric.buildActivity(CalendarEventActivity::class.java, detailIntent).setup().get()
        Backend.await("the class detail") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }
        detail.requireViewById<View>(R.id.event_participants).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(CalendarEventParticipantsActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(CalendarEventParticipantsActivity::class.java, intent).setup().get()
        Backend.await("the class's booking bar") { screen.requireViewById<View>(R.id.event_action).visibility == View.VISIBLE }
        val button = screen.requireViewById<View>(R.id.event_action_button).requireViewById<TextView>(R.id.class_action_button)
        assertEquals("Book", button.text.toString())

        button.performClick()
        Backend.await("the booking on the server") { participants().contains(SignedInMember.USER_ID) }
        Backend.await("the answer to the detail") { shadowOf(screen).resultCode == Activity.RESULT_OK }
    }
}
