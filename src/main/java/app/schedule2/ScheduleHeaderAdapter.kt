package app.schedule2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.schedule.ScheduleClass
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventView
import stickyheader.HeaderAdapter
import java.util.Calendar
import app.ext.DateUtils2

class ScheduleHeaderAdapter(private val values: MutableList<ScheduleClass>,
                            listener: CalendarEventView.EventClickListener): ScheduleAdapter(values, listener),
        HeaderAdapter<ScheduleHeaderAdapter.HeaderViewHolder> {

  /**
   * Items sharing the same start day share one header; a null start date throws here.
   */
  override fun getHeaderId(position: Int): Long {
    // The id is built from the year and day of year in the device time zone, so two classes
    // on the same day but at different times share one header.
    val cal = Calendar.getInstance().apply { time = values[position].calendarEvent.startDate }
    return cal.get(Calendar.YEAR) * 1000L + cal.get(Calendar.DAY_OF_YEAR)
  }

  override fun createHeaderViewHolder(group: ViewGroup?): HeaderViewHolder {
    val view = LayoutInflater.from(group?.context)
            .inflate(R.layout.item_schedule_class_header, group,false)
    return HeaderViewHolder(view)
  }

  /**
   * A null holder is skipped silently.
   */
  override fun bindHeader(holder: HeaderViewHolder?, position: Int) {
    holder?.let {
      // Formats like "Mar 05, Tue" in the device locale.
      it.headerText.text = DateUtils2.formatDate(values[position].calendarEvent.startDate, "MMM dd',' EEE")
    }

  }

  inner class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val headerText = itemView.findViewById<TextView>(R.id.textClassHeader)
  }
}
