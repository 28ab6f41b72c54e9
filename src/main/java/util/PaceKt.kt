package util

/**
 * Pace in minutes per kilometre from a slope in seconds per metre: 0.3 s/m gives 5 min/km.
 */
fun slope(secondsPerMeter: Double): Double = secondsPerMeter * 1000.0 / 60.0

/**
 * Speed in km/h from a pace in minutes per kilometre: 5 min/km gives 12 km/h. A pace of 0 gives
 * 0.
 */
fun speedFromSlope(minutesPerKm: Double): Double = if (minutesPerKm > 0) 60.0 / minutesPerKm else 0.0
