package com.solnotor.lorlalia.v2.features.classes.book

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.classes.details.roomlayout.CalendarEventRoomLayoutActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * Job #41: the booking confirmation. Station 1 of the Pilates room (cl-4) is kept for the club's
 * "Premium" group, which the member is not in: booking the class on it is refused for want of the
 * privilege, so the app opens the confirmation screen for that class, whose confirm button books
 * the member on the class without the station and closes the screen.
 */
@RunWith(AppTestRunner::class)
class CalendarEventBookingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun pilates() = JsonParser.parseString(StubServer.start().dump("classes")).asJsonArray
        .map { it.asJsonObject }.first { it.get("id").asString == "cl-4" }

    @Test
    fun aRefusedStationLeadsToTheConfirmationThatBooksTheClass() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        val detailIntent = CalendarEventActivity.createIntent(app, "f-100", "cl-4", pilates().get("partitionDate").asInt, "", false)
        val detail = Robolectric.buildActivity(CalendarEventActivity::class.java, detailIntent).setup().get()
        Backend.await("the class detail") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }
        detail.requireViewById<View>(R.id.event_room_layout).performClick()
        val room = Robolectric.buildActivity(CalendarEventRoomLayoutActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val map = room.requireViewById<RecyclerView>(R.id.recycler_view)
        Backend.await("the room map") { map.visibility == View.VISIBLE && map.adapter != null }
        map.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        map.layout(0, 0, 1080, 1920)
        (0 until map.childCount).map { map.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.placeLabel).text.toString() == "1" }.performClick()
        room.requireViewById<View>(R.id.event_action_button).requireViewById<View>(R.id.class_action_button).performClick()

        var started: Intent? = null
        Backend.await("the booking confirmation opened after the refused station") {
            started = shadowOf(room).nextStartedActivity ?: started
            started?.component?.className == CalendarEventBookingActivity::class.java.name
        }
        val intent = started!!
        assertEquals("cl-4", intent.getStringExtra("eventId"))
        assertEquals("1", intent.getStringExtra("station"))
        assertEquals("the refused station books nobody", 0, pilates().getAsJsonArray("participants")?.size() ?: 0)

        val screen = Robolectric.buildActivity(CalendarEventBookingActivity::class.java, intent).setup().get()
        Backend.await("the class on the confirmation") { screen.requireViewById<View>(R.id.content).visibility == View.VISIBLE }
        assertEquals("Pilates", screen.requireViewById<TextView>(R.id.calendar_title).text.toString())
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.calendar_booking_footer).visibility)
        screen.requireViewById<View>(R.id.calendar_book_button).performClick()

        Backend.await("the booking on the server") { pilates().getAsJsonArray("participants")?.size() == 1 }
        val booking = pilates().getAsJsonArray("participants")[0].asJsonObject
        assertEquals(SignedInMember.USER_ID, booking.get("userId").asString)
        assertNull("the confirmation books the class without the kept station", booking.get("station")?.takeUnless { it.isJsonNull })
        Backend.await("the confirmation closing") { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
