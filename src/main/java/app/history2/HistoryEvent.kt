/*
 * Wraps an Activity as an agenda Event, dated by default at its performedOn. Two events are equal,
 * and hash alike, exactly when their activities are equal, whatever their dates.
 */
package app.history2

import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import com.marozzi.calgenda.model.Event
import java.util.Date

class HistoryEvent(val activity: Activity, override val date: Date = activity.performedOn, id: String = "${activity.idCr}.${activity.partitionDate}") : Event {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // An instance of a subclass is never equal to this class.
        if (other?.javaClass != javaClass)
            return false

        other as HistoryEvent

        if (activity != other.activity) return false

        return true
    }

    override fun hashCode(): Int {
        return activity.hashCode()
    }
}
