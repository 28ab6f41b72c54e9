package app.schedule

import java.util.Date

/**
 * One day of the class calendar and how many events the user has booked on it.
 */
data class CalendarDay(val date: Date, val bookedEvents: Int)
