package no

import app.measurement.DisplayPhysicalProperty
import java.util.Date

/**
 * An outdoor activity (run or ride) as stored in the OutdoorActivity table; its GPS and heart-rate
 * points are stored apart under its id.
 */
class ChartData2(
    var id: String = "",
    var name: String = "",
    var performedDate: Date = Date(),
    var physicalProperties: List<DisplayPhysicalProperty> = ArrayList(),
    var cyclingActivity: Boolean = false
)
