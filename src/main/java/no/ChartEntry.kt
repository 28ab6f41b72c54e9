package no

import androidx.room.ColumnInfo
import java.util.UUID

/**
 * One GPS point of an outdoor activity (OutdoorGpsPoint table), found by the activity's id.
 */
class ChartEntry(
    @ColumnInfo(name = "activityId") var chartDataId: String? = null,
    @ColumnInfo(name = "timestamp") var time: Long = 0,
    @ColumnInfo(name = "latitude") var lat: Double = 0.0,
    @ColumnInfo(name = "longitude") var lng: Double = 0.0,
    var altitude: Double = 0.0,
    var distance: Double = 0.0,
    var id: String = UUID.randomUUID().toString()
)
