/*
 * Adapts one action-plan day to DayView.DayData, exposing doneCount as count.
 */
package app.model

import com.solnotor.lorlalia.v2.features.shared.widget.DayView
import java.util.Date

data class UserActionPlanDay(override val date: Date, val doneCount: Int) : DayView.DayData {
    override val count: Int
        get() = doneCount
}
