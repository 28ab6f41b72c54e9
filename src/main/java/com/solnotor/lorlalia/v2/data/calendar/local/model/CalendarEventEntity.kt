package com.solnotor.lorlalia.v2.data.calendar.local.model

import app.schedule.ScheduleClass

/**
 * A featured class as its screen shows it: the title, the largest duration, calories and moves
 * among its upcoming sessions, the levels they are offered at, and the sessions themselves.
 */
class CalendarEventEntity {
    var title: String = ""
    var duration: Long = 0L
    var calories: Int = 0
    var moves: Int = 0
    val level: MutableSet<CalendarEvent.ExpertiseLevel> = LinkedHashSet()
    val scheduleClasses: MutableList<ScheduleClass> = ArrayList()
}
