package com.solnotor.lorlalia.v2.features.classes.details.roomlayout

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
 * Job #42: picking a spot in a class's room. The room link on the detail of a class with a room map
 * (Pilates, cl-4) opens the map as a grid of the room's places; the member taps a free station and
 * books the class on it, and the server keeps the booking on that station.
 */
@RunWith(AppTestRunner::class)
class CalendarEventRoomLayoutActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun pilates() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        .map { it.asJsonObject }.first { it.get("id").asString == "cl-4" }

    @Test
    fun theMemberBooksPilatesOnTheStationPickedInTheRoomMap() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        val detailIntent = CalendarEventActivity.createIntent(app, "f-100", "cl-4", pilates().get("partitionDate").asInt, "", false)
        val detail = Robolectric.buildActivity(CalendarEventActivity::class.java, detailIntent).setup().get()
        Backend.await("the class detail") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.id.event_room_layout).visibility)
        detail.requireViewById<View>(R.id.event_room_layout).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(CalendarEventRoomLayoutActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(CalendarEventRoomLayoutActivity::class.java, intent).setup().get()
        val map = screen.requireViewById<RecyclerView>(R.id.recycler_view)
        Backend.await("the room map") { map.visibility == View.VISIBLE && map.adapter != null }
        map.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        map.layout(0, 0, 1080, 1920)
        // three places to a line, two lines: the trainer's place above three stations
        assertEquals(6, map.adapter!!.itemCount)
        val cells = (0 until map.childCount).map { map.getChildAt(it) }
        cells.first { it.requireViewById<TextView>(R.id.placeLabel).text.toString() == "2" }.performClick()

        screen.requireViewById<View>(R.id.event_action_button).requireViewById<View>(R.id.class_action_button).performClick()

        Backend.await("the booking on the server") { pilates().getAsJsonArray("participants")?.size() == 1 }
        val booking = pilates().getAsJsonArray("participants")[0].asJsonObject
        assertEquals(SignedInMember.USER_ID, booking.get("userId").asString)
        assertEquals("2", booking.get("station").asString)
        Backend.await("the answer to the detail") { shadowOf(screen).resultCode == Activity.RESULT_OK }
    }
}
