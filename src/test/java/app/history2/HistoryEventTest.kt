package app.history2

import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.util.Date

/** The rule the activity history (#66) rests on: a calendar event is its activity, whatever day it is filed under. */
class HistoryEventTest {

    private fun activity(id: String) = Activity(id, 7, 0, 20261213, Date(1_800_000_000_000L), Activity.Type.Workout,
        "Leg day", "", "", "", "", emptyList(), "a-$id")

    @Test
    fun eventsOfEqualActivitiesAreEqualOnAnyDateAndOthersAreNot() {
        val events = listOf(activity("r-1"), activity("r-2")).toHistoryEvents()
        val moved = HistoryEvent(activity("r-1"), Date(0))

        assertEquals(listOf("r-1", "r-2"), events.map { it.activity.id })
        assertEquals(events[0], moved)
        assertEquals(events[0].hashCode(), moved.hashCode())
        assertNotEquals(events[0], events[1])
    }
}
