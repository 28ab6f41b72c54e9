package com.solnotor.lorlalia.v2.features.classes.details.participants

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui4.CalendarEventService
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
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

    /** The list is the class's: Pilates, which the other seed member (Sam) booked, shows Sam. */
    @Test
    fun theClassesParticipantsAreListed() {
        SignedInMember.signIn(app)
        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        runBlocking { CalendarEventService(app, AppVersionConfig).book("cl-4", 0, "", false, false, null) }
        SignedInMember.signIn(app, SignedInMember.EMAIL, SignedInMember.PASSWORD)
        FacilityConstants.facilityId = "f-100"
        val pilates = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray.map { it.asJsonObject }.first { it.get("id").asString == "cl-4" }

        val screen = Robolectric.buildActivity(CalendarEventParticipantsActivity::class.java,
            CalendarEventParticipantsActivity.newIntent(app, "f-100", "cl-4", pilates.get("partitionDate").asInt)).setup().get()
        val list = screen.requireViewById<RecyclerView>(R.id.recycler_view)
        Backend.await("the participants") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("sam", list.getChildAt(0).requireViewById<TextView>(R.id.participant_name).text.toString())
    }
}
