package com.solnotor.lorlalia.v2.features.classes.shared.view

import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Screens
import java.util.Date

/**
 * The class card's action button follows the event's status: a class with places offers booking
 * and says how many are left, a booked class offers cancelling after a confirmation, a full class
 * offers its waiting list, and a class whose booking has closed offers nothing but the rules.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarEventActionViewTest {

    private val hour = 60 * 60 * 1000L

    private fun event(configure: CalendarEvent.() -> Unit) = CalendarEvent().apply {
        id = "c-1_20300101"
        eventId = "c-1"
        facilityId = "f-100"
        partitionDate = 20300101
        name = "Spinning"
        startDate = Date(System.currentTimeMillis() + 24 * hour)
        endDate = Date(System.currentTimeMillis() + 25 * hour)
        bookingAvailable = true
        configure()
    }

    /** Records which callback the button reached. */
    private class Recorder : CalendarEventActionView.ActionViewListener {
        val calls = mutableListOf<String>()
        var allow = true
        override fun onConfirmRequested(event: CalendarEvent, view: SolnotorButton?, onResult: (Boolean) -> Unit) {
            calls += "confirm"
            onResult(allow)
        }
        override fun onDetailAction(event: CalendarEvent, view: SolnotorButton?, st: CalendarEvent.EventStatus) { calls += "detail" }
        override fun onJoin(event: CalendarEvent, view: SolnotorButton?) { calls += "join" }
        override fun onBookingClosed(event: CalendarEvent, view: SolnotorButton?) { calls += "closed" }
        override fun onShowPass(event: CalendarEvent, view: SolnotorButton?) { calls += "pass" }
        override fun onStatusAction(event: CalendarEvent, view: SolnotorButton?, st: CalendarEvent.EventStatus) {
            calls += "action:" + st.javaClass.simpleName
        }
    }

    private fun show(event: CalendarEvent): Pair<CalendarEventActionView, Recorder> {
        val view = CalendarEventActionView(Screens.themedContext())
        val recorder = Recorder()
        view.setButtonClickListener(recorder)
        view.update(event)
        return view to recorder
    }

    private fun CalendarEventActionView.button() = findViewById<SolnotorButton>(R.id.class_action_button)!!
    private fun CalendarEventActionView.extra() = findViewById<SolnotorTextView>(R.id.class_action_button_extra)!!

    @Test
    fun aClassWithPlacesOffersBookingAndItsPlacesLeft() {
        val (view, recorder) = show(event { availablePlaces = 3 })

        assertEquals("Book", view.button().text.toString())
        assertEquals("3 spots left", view.extra().text.toString())
        view.button().performClick()
        assertEquals(listOf("action:FullEventStatus"), recorder.calls)
    }

    @Test
    fun aBookedClassIsCancelledOnlyAfterTheConfirmation() {
        val (view, recorder) = show(event { setUserStatus(CalendarEvent.UserStatus.Participant) })
        assertEquals("Cancel booking", view.button().text.toString())

        recorder.allow = false
        view.button().performClick()
        assertEquals(listOf("confirm"), recorder.calls)

        recorder.allow = true
        view.button().performClick()
        assertEquals(listOf("confirm", "confirm", "action:ParticipantEventStatus"), recorder.calls)
    }

    @Test
    fun aFullClassOffersItsWaitingList() {
        val (view, _) = show(event {
            availablePlaces = 0
            bookingHasWaitingList = true
            waitingListCounter = 2
        })

        assertEquals("Join waiting list", view.button().text.toString())
        assertEquals("2 on the waiting list", view.extra().text.toString())
    }

    @Test
    fun aClassWhoseBookingClosedHidesTheButtonAndLeadsToTheRules() {
        val (view, recorder) = show(event {
            availablePlaces = 3
            bookingCloseDate = Date(System.currentTimeMillis() - hour)
        })

        assertEquals(View.GONE, view.button().visibility)
        assertEquals("Booking is closed", view.extra().text.toString())
        view.findViewById<View>(R.id.class_action_follow)!!.performClick()
        assertTrue(recorder.calls == listOf("closed"))
    }
}
