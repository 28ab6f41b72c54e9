package no

import java.util.UUID

/**
 * One GPS point of an outdoor activity's track, stored under its chart data (the activity): time
 * in seconds from the start, position, altitude in metres and distance covered in metres.
 */
data class ChartEntry(
    val chartDataId: String,
    val time: Long,
    val lat: Double,
    val lng: Double,
    val altitude: Double,
    val distance: Double
) {
    // The OutdoorGpsPoint row's own key, outside equality.
    var id: String = UUID.randomUUID().toString()
}
