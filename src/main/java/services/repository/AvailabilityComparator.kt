/*
 * Orders trainer profiles by the integer each profile's id maps to. Ids absent from the map
 * compare as null, which sorts before any number.
 */
package services.repository

import app.model3.TrainerProfile

class AvailabilityComparator(
    private val map: Map<String, Int>
) : Comparator<TrainerProfile> {

    override fun compare(first: TrainerProfile, second: TrainerProfile): Int {
        return compareValues(this@AvailabilityComparator.map[first.id], this@AvailabilityComparator.map[second.id])
    }
}
