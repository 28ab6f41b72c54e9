package app.schedule

import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent

/**
 * One session in a class schedule list: the event and its id.
 */
class ScheduleClass {
    var classId: String = ""
    lateinit var calendarEvent: CalendarEvent
}
