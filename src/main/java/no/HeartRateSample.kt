package no

import androidx.room.ColumnInfo
import java.util.UUID

/**
 * One heart-rate sample of an outdoor activity (OutdoorHrPoint table), ordered by index.
 */
class HeartRateSample(
    @ColumnInfo(name = "activityId") var chartDataId: String? = null,
    @ColumnInfo(name = "heartRate") var value: Int = 0,
    var index: Int = 0,
    var id: String = UUID.randomUUID().toString()
)
