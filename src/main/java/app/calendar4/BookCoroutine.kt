/*
 * Books an event through the service and reports the outcome as one CalendarEventAction after an
 * initial loading state. Request errors and error bodies end the flow at once, as do actions other
 * than the four accepted ones. For accepted actions it refetches the date's class events, writes
 * them to storage and reads the event back, so the final action reflects stored state.
 */
package app.calendar4

import androidx.lifecycle.LiveDataScope
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.network.ApiErrorResponse
import app.network.ApiSuccessResponse
import app.network.Resource2
import calendar.mapping.toCalendarEvent
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent

suspend fun LiveDataScope<Resource2<CalendarEventAction>>.book(event: CalendarEvent, repository: CalendarEventRepository, isWaitingList: Boolean, message: String?) {

    emit(Resource2.loading())

    when (val response = repository.service.book(event.eventId, event.partitionDate, event.selectedStation ?: "", true, isWaitingList, message)) {
        is ApiErrorResponse -> {
            emit(Resource2.error(response.errorMessage, CalendarEventAction.Failed(event)))
            return
        }
        is ApiSuccessResponse -> {
            val (action, error) = response.body
            // A non-null error wins over the action; a null field matches neither check and ends
            // in Failed with the error's message, or an empty one.
            error?.let {
                if ((error.field ?: "").contains("NoPrivilegeForParticipationException") && !event.selectedStation.isNullOrBlank()) {
                    emit(Resource2.success(CalendarEventAction.Cleared(event)))
                } else if ((error.field ?: "").contains("NoPermissionsForUserException")) {
                    emit(Resource2.success(CalendarEventAction.Joined(event)))
                } else {
                    emit(Resource2.success(CalendarEventAction.Failed(event, error.errorMessage ?: "")))
                }

                return
            }

            // Only the four listed actions go on to the refetch; an unknown action string emits
            // Failed.
            when (action) {
                "PlaceNotAvailable" -> {
                    emit(Resource2.success(CalendarEventAction.Rescheduled(event)))
                    return
                }
                "Booked", "ToMuchParticipants", "TooMuchParticipants", "UserAddedToWaitingList" -> {}
                else -> {
                    emit(Resource2.success(CalendarEventAction.Failed(event)))
                    return
                }
            }

            val events = repository.service.getEventsByTypes(event.partitionDate, null, action == "UserAddedToWaitingList", CalendarEventType.Class)
            val eventsCalendar = if (events is ApiSuccessResponse) {
                events.body.mapNotNull { it.toCalendarEvent() }
            } else {
                // If the refetch fails, only the original event is written to storage.
                listOf(event)
            }

            repository.storage.setCalendarEvents(eventsCalendar)
            // Read back by id, not the eventId sent to the service, and falls back to the passed
            // event when storage has none.
            val newState = repository.storage.getCalendarEvent(event.id) ?: event

            // "Booked" becomes Booked only when the stored state shows the user as Participant,
            // otherwise Refreshed.
            when (action) {
                "Booked" -> emit(Resource2.success(if (newState.getUserStatus() == CalendarEvent.UserStatus.Participant) CalendarEventAction.Booked(newState) else CalendarEventAction.Refreshed(newState)))
                "UserAddedToWaitingList" -> emit(Resource2.success(CalendarEventAction.WaitingListAdded(newState)))
                "ToMuchParticipants", "TooMuchParticipants" -> emit(Resource2.success(CalendarEventAction.Rated(newState)))
            }
        }
    }

}
