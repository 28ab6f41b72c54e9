package no

import java.util.UUID

/**
 * One GPS point of an outdoor activity (OutdoorGpsPoint table), found by the activity's id.
 */
class ChartEntry(
    var chartDataId: String? = null,
    var time: Long = 0,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var altitude: Double = 0.0,
    var distance: Double = 0.0,
    var id: String = UUID.randomUUID().toString()
)
