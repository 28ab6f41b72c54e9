/*
 * Toggles the passed event's reminder flag in place, saves it and reads it back by eventId. It
 * then emits Moved when reminders are now on and Reserved when off.
 */
package app.calendar4

import androidx.lifecycle.LiveDataScope
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.network.Resource2
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent

suspend fun LiveDataScope<Resource2<CalendarEventAction>>.setReminder(event: CalendarEvent, repository: CalendarEventRepository) {

    emit(Resource2.loading())

    event.notificationEnabled = !event.notificationEnabled
    repository.storage.setCalendarEvents(listOf(event))
    val newState = repository.storage.getCalendarEvent(event.eventId) ?: event
    emit(Resource2.success(if (newState.notificationEnabled) CalendarEventAction.Moved(newState) else CalendarEventAction.Reserved(newState)))

}
