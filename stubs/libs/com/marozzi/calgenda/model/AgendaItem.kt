// Stand-in for calgenda (com.marozzi.calgenda): the rows of the agenda: a header per day, then the
// day's events (the last one flagged) or one empty row.
package com.marozzi.calgenda.model

import java.util.Date

sealed class AgendaItem

class DayItem(val date: Date) : AgendaItem()

class EventItem(val content: Event, val lastInDay: Boolean) : AgendaItem()

class EmptyItem(val date: Date) : AgendaItem()
