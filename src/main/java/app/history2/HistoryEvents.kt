/*
 * Maps an Activity, or each Activity of a list in order, to a HistoryEvent with the default date.
 */
package app.history2

import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity

fun Activity.toHistoryEvent(): HistoryEvent {
    return HistoryEvent(this)
}

fun List<Activity>.toHistoryEvents(): List<HistoryEvent> {
    val events = mutableListOf<HistoryEvent>()
    forEach {
        events.add(it.toHistoryEvent())
    }
    return events
}
