package no

/**
 * Time spent in one heart-rate zone of an outdoor activity; a row of the HrZone table, found by
 * activityId.
 */
class HeartRateZone(
    var id: String = "",
    var activityId: String? = null,
    var secondsInZone: Double = 0.0,
    var name: String = "",
    var color: String = "",
    var upperBound: Double = 0.0,
    var lowerBound: Double = 0.0
)
