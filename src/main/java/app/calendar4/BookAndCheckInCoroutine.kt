package app.calendar4

import androidx.lifecycle.LiveDataScope
import app.calendar4.CalendarEventRepository.CalendarEventAction
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Observes the booking forever and never removes the observer. Returns only once the first
 * terminal result has been forwarded, since an emit into the scope after its block has returned is
 * dropped.
 */
suspend fun LiveDataScope<Resource2<CalendarEventAction>>.bookAndCheckIn(repository: CalendarEventRepository, event: CalendarEvent, isWaitingList: Boolean) {
    val forwarded = Job()
    repository.bookWithMessage(event, isWaitingList, null).observeForever { resource -> forwardResult(this, repository, resource, forwarded) }
    forwarded.join()
}

private fun forwardResult(liveData: LiveDataScope<Resource2<CalendarEventAction>>, repository: CalendarEventRepository, resource: Resource2<CalendarEventAction>?, forwarded: CompletableJob) {
    if (resource == null) return
    // Loading results are dropped; only terminal results are forwarded or chained.
    if (resource.status == Status.LOADING) return
    // Emitting is a suspend call and the observer callback is not, so a new coroutine is launched
    // for it.
    CoroutineScope(Dispatchers.Default).launch { // execute in background
        val action: CalendarEventAction? = resource.data
        // A successful booking or waiting-list add is chained into check-in; every other result,
        // including errors, is passed through unchanged.
        when (action) {
            is CalendarEventAction.Booked -> liveData.emitSource(repository.checkIn(action.event))
            is CalendarEventAction.WaitingListAdded -> liveData.emitSource(repository.checkIn(action.event))
            else -> liveData.emit(resource)
        }
        forwarded.complete()
    }
}
