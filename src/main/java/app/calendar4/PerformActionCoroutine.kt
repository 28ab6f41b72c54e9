/*
 * Picks and runs the repository operation for an event from its current status, after emitting a
 * loading state. The status comes from getStatus with isBooked and a fixed false. Each status maps
 * to exactly one LiveData, and emitSource then forwards that source's values. Statuses needing no
 * server call get an immediate fixed result.
 */
package app.calendar4

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.network.Resource2
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent

suspend fun LiveDataScope<Resource2<CalendarEventAction>>.performAction(event: CalendarEvent, isBooked: Boolean, repository: CalendarEventRepository, isWaitingList: Boolean, message: String?) {

    emit(Resource2.loading())

    val status = event.getStatus(isBooked, false)

    // Unmatched statuses yield Failed. A waiting-position event with a known maximum and free
    // seats, for example 8 participants of 10, is booked; a null maximum or a full event leaves
    // the waiting list. A check-in status books and checks in together unless late, when it only
    // books. An ended event in penalty gets Started instead of being marked done.
    val liveData: LiveData<Resource2<CalendarEventAction>> = when (status) {
        is CalendarEvent.EventStatus.CanBookEventStatus -> MutableLiveData(Resource2.success(CalendarEventAction.Started(event)))
        is CalendarEvent.EventStatus.WaitingEventStatus -> repository.bookWithMessage(event, isWaitingList, message)
        is CalendarEvent.EventStatus.FullEventStatus -> repository.bookWithMessage(event, isWaitingList, message)
        is CalendarEvent.EventStatus.CheckInEventStatus -> if (status.isLate) repository.bookWithMessage(event, isWaitingList, message) else repository.bookAndCheckIn(event, isWaitingList)
        is CalendarEvent.EventStatus.CheckInOpenEventStatus -> repository.checkIn(event)
        is CalendarEvent.EventStatus.CheckInLateEventStatus -> repository.checkIn(event)
        is CalendarEvent.EventStatus.CompletedEventStatus -> repository.unmark(event)
        is CalendarEvent.EventStatus.EndedEventStatus -> if (event.getBookingUserStatus() == CalendarEvent.BookingUserStatus.InPenalty) MutableLiveData(Resource2.success(CalendarEventAction.Started(event))) else repository.markAsDone(event)
        is CalendarEvent.EventStatus.ParticipantEventStatus -> repository.unbook(event, isWaitingList)
        is CalendarEvent.EventStatus.BookingEventStatus -> repository.syncEvent(event)
        is CalendarEvent.EventStatus.InPenaltyEventStatus -> MutableLiveData(Resource2.success(CalendarEventAction.Deleted(event)))
        is CalendarEvent.EventStatus.WaitingPositionEventStatus -> if (event.maxParticipants != null && event.participants < event.maxParticipants!!) repository.bookWithMessage(event, isWaitingList, message) else repository.removeFromWaitingList(event)
        else -> MutableLiveData(Resource2.success(CalendarEventAction.Failed(event)))
    }

    // emitSource detaches any source added earlier by emitSource in this scope, then forwards
    // every value the chosen LiveData emits.
    emitSource(liveData)

}
