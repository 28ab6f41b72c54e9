package com.solnotor.lorlalia.v2.data.calendar.local

import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import java.util.Calendar
import java.util.Date

/**
 * A saved timetable filter narrows a day's stored classes of its clubs to the chosen instructors,
 * times of day and virtual/live kind, and keeps them in start order; an empty choice keeps all.
 */
@RunWith(AppTestRunner::class)
class CalendarEventFilterStorageTest {

    private val storage = CalendarEventStorage()
    private val day: Date = Calendar.getInstance().apply {
        add(Calendar.DATE, 2)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
    private val classes = arrayOf(CalendarEvent.EventType.Class)

    private fun at(hour: Int): Date = Calendar.getInstance().apply {
        time = day
        set(Calendar.HOUR_OF_DAY, hour)
    }.time

    private fun event(id: String, hour: Int, staff: String, configure: CalendarEvent.() -> Unit = {}) = CalendarEvent().apply {
        this.id = id
        eventId = id
        facilityId = "f-100"
        partitionDate = 20300101
        name = id
        staffId = staff
        startDate = at(hour)
        endDate = at(hour + 1)
        configure()
    }

    @Before
    fun storeTheDay() {
        storage.clear()
        storage.addOrUpdateCalendarEvents(
            "f-100", day,
            listOf(
                event("evening-live", 19, "s-1") { live = true },
                event("morning", 8, "s-1"),
                event("afternoon-virtual", 13, "s-2") { virtual = true }
            ),
            classes
        )
    }

    private fun filtered(configure: CalendarEventFilter.() -> Unit): List<String> =
        storage.getCalendarEventsFiltered(CalendarEventFilter().apply {
            facilityIds = listOf("f-100")
            configure()
        }, day, classes).map { it.id }

    @Test
    fun aFilterNarrowsTheDayToItsChoices() {
        assertEquals(listOf("morning", "afternoon-virtual", "evening-live"), filtered { })
        assertEquals(listOf("morning", "evening-live"), filtered { trainers = listOf("s-1") })
        assertEquals(listOf("afternoon-virtual"), filtered { times = listOf(CalendarEventFilter.Time.Afternoon) })
        assertEquals(listOf("afternoon-virtual"), filtered { virtualType = CalendarEventFilter.VirtualType.Virtual })
        assertEquals(listOf("evening-live"), filtered { virtualType = CalendarEventFilter.VirtualType.Live })
        assertEquals(listOf("morning"), filtered {
            trainers = listOf("s-1")
            virtualType = CalendarEventFilter.VirtualType.NotVirtual
            times = listOf(CalendarEventFilter.Time.Morning, CalendarEventFilter.Time.Afternoon)
        })
    }

    @Test
    fun aFilterOfAnotherClubFindsNothing() {
        assertEquals(emptyList<String>(), filtered { facilityIds = listOf("f-200") })
    }
}
