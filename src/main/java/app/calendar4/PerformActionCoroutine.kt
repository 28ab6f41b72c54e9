package app.calendar4

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.network.Resource2
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent

/**
 * Picks the operation from the event's computed status and forwards its live results; statuses
 * needing no server call emit a fixed result directly.
 */
suspend fun LiveDataScope<Resource2<CalendarEventAction>>.performAction(event: CalendarEvent, isBooked: Boolean, repository: CalendarEventRepository, isWaitingList: Boolean, message: String?) {

    emit(Resource2.loading())

    val status = event.status(isBookedConfirmed = isBooked, false)

    // Each branch yields a LiveData so emitSource can treat immediate results and repository calls
    // alike.
    val liveData: LiveData<Resource2<CalendarEventAction>> = when (status) {
        is CalendarEvent.EventStatus.StartedEventStatus -> MutableLiveData(Resource2.success(CalendarEventAction.Started(event)))
        is CalendarEvent.EventStatus.WaitingEventStatus -> repository.bookWithMessage(event, isWaitingList, message)
        is CalendarEvent.EventStatus.FullEventStatus -> repository.bookWithMessage(event, isWaitingList, message)
        is CalendarEvent.EventStatus.BookAndCheckInEventStatus -> if (status.isBookOnly) repository.bookWithMessage(event, isWaitingList, message) else repository.bookAndCheckInOf(event, isWaitingList)
        is CalendarEvent.EventStatus.CheckInEventStatus -> repository.checkInOf(event)
        is CalendarEvent.EventStatus.CheckInAvailableEventStatus -> repository.checkInOf(event)
        is CalendarEvent.EventStatus.UnmarkEventStatus -> repository.unmarkOf(event)
        is CalendarEvent.EventStatus.PenaltyEventStatus -> if (event.bookingUserStatus == CalendarEvent.BookingUserStatus.InPenalty) MutableLiveData(Resource2.success(CalendarEventAction.Started(event))) else repository.markAsDone(event)
        is CalendarEvent.EventStatus.UnbookEventStatus -> repository.unbook(event, isWaitingList)
        is CalendarEvent.EventStatus.BookingEventStatus -> repository.syncEvent(event)
        is CalendarEvent.EventStatus.DeletedEventStatus -> MutableLiveData(Resource2.success(CalendarEventAction.Deleted(event)))
        is CalendarEvent.EventStatus.ParticipantLimitEventStatus -> if (event.maxParticipants != null && event.participantCount < event.maxParticipants!!) repository.bookWithMessage(event, isWaitingList, message) else repository.removeFromWaitingList(event)
        else -> MutableLiveData(Resource2.success(CalendarEventAction.Failed(event)))
    }

    // From here the chosen source drives every later emission, following the initial loading.
    emitSource(liveData)

}
