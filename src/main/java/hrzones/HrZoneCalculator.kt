package hrzones

import android.graphics.Color

/**
 * The five zones of a maximum heart rate, split as heartrate.HeartRateZones splits them: below 60%,
 * 60-70%, 70-80%, 80-90% and from 90% up, in the hr_band palette (blue, green, yellow, orange,
 * red). The first zone starts at 0 and the last one has no upper end.
 */
object HrZoneCalculator {

    private val COLORS = intArrayOf(
        Color.parseColor("#2196F3"),
        Color.parseColor("#4CAF50"),
        Color.parseColor("#FFEB3B"),
        Color.parseColor("#FF9800"),
        Color.parseColor("#F44336")
    )
    private val LIMITS = doubleArrayOf(0.6, 0.7, 0.8, 0.9)

    /** An unknown maximum (0 or less) gives no zones. The set keeps the zones in order. */
    fun computeZones(maxHeartRate: Int): Set<HrZone> {
        if (maxHeartRate <= 0) return emptySet()
        val bounds = listOf(0) + LIMITS.map { Math.round(maxHeartRate * it).toInt() } + Int.MAX_VALUE
        return (0 until 5).mapTo(LinkedHashSet()) { HrZone(bounds[it], bounds[it + 1], COLORS[it]) }
    }
}
