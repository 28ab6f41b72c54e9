package schedule

import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent

/**
 * The user's booked events, and the ones the last refresh removed from the local store because the
 * server no longer lists them.
 */
class ScheduleEvents(
    val events: List<CalendarEvent>,
    val pendingEvents: List<CalendarEvent>
)
