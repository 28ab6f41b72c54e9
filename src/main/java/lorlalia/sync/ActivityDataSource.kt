/*
 * Declares storage for activities and the details kept per activity id: heart-rate zones, chart
 * data and entries, heart-rate samples and tracking data. Subclasses supply the abstract reads and
 * writes. The open helpers combine them: one clears by index range and then saves, one reads an
 * index range page by page.
 */
package lorlalia.sync

import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import java.util.Date
import no.ChartData2
import no.ChartEntry
import no.HeartRateSample
import no.HeartRateZone
import no.TrackingActivity

abstract class ActivityDataSource {
    abstract suspend fun saveActivities(activities: List<Activity>)
    abstract suspend fun saveHeartRateZones(zones: List<HeartRateZone>)
    abstract suspend fun saveChartData(data: ChartData2)
    abstract suspend fun saveChartEntries(entries: List<ChartEntry>)
    abstract suspend fun saveHeartRateSamples(samples: List<HeartRateSample>)
    abstract suspend fun saveTrackingActivity(activity: TrackingActivity)

    /**
     * Calls clearActivitiesOlderThan once for each value from fromDay to toDay inclusive, then
     * saves. For example, fromDay 3 and toDay 5 clear 3, 4 and 5; if fromDay is greater than
     * toDay, only the save runs.
     */
    open suspend fun saveActivitiesAndClearRange(activities: List<Activity>, fromDay: Int, toDay: Int) {
        (fromDay..toDay).forEach { clearActivitiesOlderThan(it) }
        saveActivities(activities)
    }

    abstract suspend fun clearActivitiesOlderThan(cutoffDateString: Int)

    open suspend fun saveActivitiesAndClearAt(activities: List<Activity>, index: Int) {
        clearActivitiesOlderThan(index)
        saveActivities(activities)
    }

    abstract suspend fun getActivityPage(pageIndex: Int): List<Activity>

    /**
     * Joins pages startIndex through endIndex inclusive, in that order; an inverted range returns
     * an empty list.
     */
    open suspend fun getActivitiesInRange(startIndex: Int, endIndex: Int): List<Activity> {
        var result = mutableListOf<Activity>()
        (startIndex..endIndex).forEach { result.addAll(getActivityPage(it)) }
        return result
    }

    abstract suspend fun getActivity(id: String, index: Int): Activity?
    abstract suspend fun getHeartRateZones(id: String): List<HeartRateZone>
    abstract suspend fun getChartData(id: String): ChartData2?
    abstract suspend fun getChartEntries(id: String): List<ChartEntry>
    abstract suspend fun getHeartRateSamples(id: String): List<HeartRateSample>
    abstract suspend fun getTrackingActivity(id: String, timestamp: Date): TrackingActivity?
}
