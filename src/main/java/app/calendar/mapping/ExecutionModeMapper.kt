/*
 * Maps a calendar event's live flag to a payment execution mode: true gives Live and false gives
 * InFacility.
 */
package app.calendar.mapping

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent

object ExecutionModeMapper {

    /**
     * Only the event's live flag is read.
     */
    fun toExecutionMode(event: CalendarEvent): ExecutionMode {
        return resolveExecutionMode(event.live)
    }

    fun resolveExecutionMode(isLive: Boolean): ExecutionMode = if (isLive) {
        ExecutionMode.Live
    } else {
        ExecutionMode.InFacility
    }
}
