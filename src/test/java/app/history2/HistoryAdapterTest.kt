package app.history2

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.measurement.DisplayPhysicalProperty
import com.marozzi.calgenda.model.DayItem
import com.marozzi.calgenda.model.EventItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.Screens
import java.util.Date

/**
 * The history calendar's day header (job 66): the count of the day's activities and their moves,
 * kcal and seconds, each taken from the first property of its kind per activity and truncated; a
 * day without activities shows no summary.
 */
@RunWith(AppTestRunner::class)
class HistoryAdapterTest {

    private fun property(type: String, value: Double) =
        DisplayPhysicalProperty(type, value, type, type, value, "Unknown", "")

    private fun activity(id: String, vararg properties: DisplayPhysicalProperty) = Activity(
        id, 1, 1, 20240115, Date(), Activity.Type.Exercise, "Exercise $id", "", "", "", "",
        properties.toList(), ""
    )

    private fun dayHeader(events: List<EventItem>): TextView {
        val context = Screens.themedContext()
        val adapter = HistoryAdapter(context, null)
        val holder = adapter.createDayHolder(Screens.inflater(), FrameLayout(context))
        adapter.bindDay(DayItem(Date()), events, holder)
        return holder.itemView.findViewById(R.id.activity_details)
    }

    @Test
    fun theDayTotalsTakeTheFirstPropertyOfEachKindAndDropFractions() {
        val first = activity(
            "a", property("Move", 12.6), property("Move", 99.0),
            property("Calories", 100.4), property("Duration", 600.0)
        )
        val second = activity("b", property("Move", 12.6), property("Calories", 50.0))

        val details = dayHeader(listOf(EventItem(HistoryEvent(first), false), EventItem(HistoryEvent(second), true)))

        assertEquals(View.VISIBLE, details.visibility)
        val expected = details.context.getString(R.string.my_progress_activity_summary, 2, 25, 150, 600)
        assertEquals(expected, details.text.toString())
    }

    @Test
    fun aDayWithoutActivitiesShowsNoSummary() {
        assertEquals(View.GONE, dayHeader(emptyList()).visibility)
    }
}
