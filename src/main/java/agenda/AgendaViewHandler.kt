/*
 * Declares the callbacks AgendaAdapter uses to fill each day's column: each create method returns
 * a holder for one row under the column, and the matching bind method fills it.
 */
package agenda

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarDate
import calendar.CalendarEvent

interface AgendaViewHandler {
    fun createDayHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    fun createEmptyHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    fun createEventHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    /**
     * Also receives the day's full event list, which may be empty.
     */
    fun bindDay(date: CalendarDate, events: List<CalendarEvent>, holder: RecyclerView.ViewHolder)
    fun bindEmpty(holder: RecyclerView.ViewHolder)
    fun bindEvent(event: CalendarEvent, holder: RecyclerView.ViewHolder)
}
