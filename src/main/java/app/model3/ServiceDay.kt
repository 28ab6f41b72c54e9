/*
 * Plain value holding a date and a count for DayView to display, compared by both fields.
 */
package app.model3

import com.solnotor.lorlalia.v2.features.shared.widget.DayView
import java.util.Date

class ServiceDay(
    override val date: Date,
    override val count: Int
): DayView.DayData {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceDay) return false

        if (date != other.date) return false
        if (count != other.count) return false
        return true
    }

    /**
     * Combines both fields the same way equals compares them, so equal days hash equally.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "ServiceDay(date=$date, count=$count)"
    }
}
