/*
 * Shows a calendar event as a FastAdapter row and leaves all drawing to CalendarEventView.
 * createList works out two flags for each event: attended comes from the facility visit logs, and
 * live comes from the map of active meetings. bindView hands the event, the flags and the click
 * listener to the view, and unbindView resets the view before the row is reused.
 */
package calendar.items

import android.view.View
import com.mikepenz.fastadapter.items.AbstractItem
import app.facility2.FacilityVisitLog
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.meet.model.Meeting
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventView

class CalendarEventItem(
    var event: CalendarEvent,
    var attended: Boolean,
    val highlighted: Boolean,
    val live: Boolean,
    val listener: CalendarEventView.EventClickListener
) : AbstractItem<CalendarEventItem, CalendarEventItem.CalendarEventViewHolder>() {

    companion object Factory {

        fun create(
            event: CalendarEvent,
            attended: Boolean = false,
            highlighted: Boolean = false,
            live: Boolean = false,
            listener: CalendarEventView.EventClickListener
        ): CalendarEventItem {
            // Adding 1 when attended gives the attended and unattended forms of one event
            // different identifiers. Example: id hash 100 gives 100, or 101 when attended. At
            // Int.MAX_VALUE the addition wraps to Int.MIN_VALUE before it is widened to Long.
            val identifier = event.id.hashCode().plus(if (attended) 1 else 0)
            return CalendarEventItem(event, attended, highlighted, live, listener)
                .withIdentifier(identifier.toLong())
        }

        fun createList(
            events: List<CalendarEvent>,
            facilityVisitLogs: List<FacilityVisitLog>,
            highlighted: Boolean,
            activeLive: Map<String, Meeting?>,
            listener: CalendarEventView.EventClickListener
        ): List<CalendarEventItem> {
            // Attendance is judged per facility, not per event, so every event at a facility where
            // the user is now checked in is marked attended. live is true only when the map holds
            // a non-null Meeting for eventId.
            return events.map {
                CalendarEventItem.create(
                    it,
                    hasVisitLog(it.facilityId, facilityVisitLogs),
                    highlighted,
                    activeLive[it.eventId] != null,
                    listener
                )
            }
        }

        fun hasVisitLog(facilityId: String, visitLogs: List<FacilityVisitLog>): Boolean {
            // Only the first log for the facility is checked; later logs for it are ignored. With
            // no matching log the result is false.
            return visitLogs.find { it.facilityId == facilityId }?.isCheckedInNow() ?: false
        }
    }

    override fun getLayoutRes(): Int =
        R.layout.item_calendar_event

    override fun getType(): Int =
        R.id.fastadapter_calendareventitem_id

    override fun getViewHolder(v: View): CalendarEventViewHolder {
        return CalendarEventViewHolder(v)
    }

    class CalendarEventViewHolder(v: View) : FastAdapter.ViewHolder<CalendarEventItem>(v) {


        private val view: View = v
        private val calendarEventView: CalendarEventView = v.findViewById(R.id.calendar_event_view)

        override fun bindView(item: CalendarEventItem, payloads: List<Any>) {
            calendarEventView.bind(
                item.event,
                item.attended,
                item.listener,
                item.live,
                item.highlighted
            )
        }

        override fun unbindView(item: CalendarEventItem) {
            // The view is reset so that state from this event doesn't carry over to the next one
            // bound to this row.
            calendarEventView.reset()

        }

    }
}
