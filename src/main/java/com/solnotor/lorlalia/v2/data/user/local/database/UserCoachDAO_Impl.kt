package com.solnotor.lorlalia.v2.data.user.local.database

import androidx.room.RoomDatabase
import com.solnotor.lorlalia.v2.data.user.local.model.result.Activity
import lorlalia.sync.ActivityDataSource
import no.ChartData2
import no.ChartEntry
import no.HeartRateSample
import no.HeartRateZone
import no.TrackingActivity
import java.util.Date

/**
 * The activity DAO of UserProfileDatabase: activities by partition date, outdoor activities with
 * their GPS points, heart-rate samples and zones, and tracking activities.
 */
class UserCoachDAO_Impl(db: RoomDatabase) : ActivityDataSource() {
    private val rows = EntityRows(db, columnNames = mapOf(
        "ChartData2.physicalProperties" to "physicalProperty",
        "ChartEntry.chartDataId" to "activityId", "ChartEntry.time" to "timestamp", "ChartEntry.lat" to "latitude", "ChartEntry.lng" to "longitude",
        "HeartRateSample.chartDataId" to "activityId", "HeartRateSample.value" to "heartRate"))

    override suspend fun saveActivities(activities: List<Activity>) = rows.insert("Activity", activities)
    override suspend fun saveHeartRateZones(zones: List<HeartRateZone>) = rows.insert("HrZone", zones)
    override suspend fun saveChartData(data: ChartData2) = rows.insert("OutdoorActivity", listOf(data))
    override suspend fun saveChartEntries(entries: List<ChartEntry>) = rows.insert("OutdoorGpsPoint", entries)
    override suspend fun saveHeartRateSamples(samples: List<HeartRateSample>) = rows.insert("OutdoorHrPoint", samples)
    override suspend fun saveTrackingActivity(activity: TrackingActivity) = rows.insert("TrackingActivity", listOf(activity))

    override suspend fun clearActivitiesOlderThan(cutoffDateString: Int) = rows.execute("DELETE FROM Activity WHERE partitionDate = ?", cutoffDateString)
    override suspend fun getActivityPage(pageIndex: Int): List<Activity> =
        rows.query(Activity::class.java, "SELECT * FROM Activity WHERE partitionDate = ? ORDER BY performedOn", pageIndex)
    override suspend fun getActivity(id: String, index: Int): Activity? =
        rows.query(Activity::class.java, "SELECT * FROM Activity WHERE id = ? AND partitionDate = ?", id, index).firstOrNull()
    override suspend fun getHeartRateZones(id: String): List<HeartRateZone> = rows.query(HeartRateZone::class.java, "SELECT * FROM HrZone WHERE activityId = ?", id)
    override suspend fun getChartData(id: String): ChartData2? = rows.query(ChartData2::class.java, "SELECT * FROM OutdoorActivity WHERE id = ?", id).firstOrNull()
    override suspend fun getChartEntries(id: String): List<ChartEntry> =
        rows.query(ChartEntry::class.java, "SELECT * FROM OutdoorGpsPoint WHERE activityId = ? ORDER BY timestamp", id)
    override suspend fun getHeartRateSamples(id: String): List<HeartRateSample> =
        rows.query(HeartRateSample::class.java, "SELECT * FROM OutdoorHrPoint WHERE activityId = ? ORDER BY `index`", id)
    // The tracking activity of a calendar event; the date only tells the server which entry to send.
    override suspend fun getTrackingActivity(id: String, timestamp: Date): TrackingActivity? =
        rows.query(TrackingActivity::class.java, "SELECT * FROM TrackingActivity WHERE idCr = ?", id).firstOrNull()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
