// Stand-in for calgenda (com.marozzi.calgenda): one day of the calendar strip, with its events.
package com.marozzi.calgenda.model

import java.util.Date

class CalendarItem(
    val date: Date,
    val events: List<Event>,
    val isToday: Boolean,
    val isSelected: Boolean
)
