package hrzones

/**
 * Finds the zone a reading falls in.
 */
object HrZoneFinder {

    /** The zone holding heartRate, or null when none does (no zones known). */
    fun findZone(zones: Set<HrZone>, heartRate: Int): HrZone? =
        zones.firstOrNull { heartRate >= it.lowerBound && heartRate < it.upperBound }
}
