/*
 * Shows a list of scheduled classes in a RecyclerView. Each row draws its calendar event through a
 * CalendarEventView that reports clicks to the shared listener.
 */
package app.schedule2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.schedule.ScheduleClass
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventView

open class ScheduleAdapter(values: MutableList<ScheduleClass>, private val listener: CalendarEventView.EventClickListener) : RecyclerView.Adapter<ScheduleAdapter.ClassViewHolder>() {
  /**
   * This is the caller's list itself, not a copy, so setClasses also changes that list, and a
   * subclass holding the same list sees the same contents.
   */
  private val items = values

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder {
    val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_schedule_class, parent, false)
    return ClassViewHolder(view)
  }

  override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
    val item = items[position]
    holder.calendarView.bind(item.calendarEvent, false, listener, false)
  }

  inner class ClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val calendarView = itemView.findViewById<CalendarEventView>(R.id.viewCalendarEvent)
  }

  override fun getItemCount() = items.size

  /**
   * Replaces the event of the first class with the same id and redraws all rows; an id that
   * matches no class changes nothing.
   */
  fun updateEvent(event: CalendarEvent) {
    val item = items.find { it.calendarEvent.id == event.id }
    if (item != null) {
      item.calendarEvent = event
      notifyDataSetChanged()
    }
  }

  fun setClasses(classes: List<ScheduleClass>) {
    items.clear()
    items.addAll(classes)
    notifyDataSetChanged()
  }
}
