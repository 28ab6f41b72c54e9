package club

import constants.FacilityConstants

/**
 * Switches that depend on the kind of club selected.
 */
object ClubFeaturesUtils {

    /**
     * A chain's timetable mixes the classes of several clubs, so each class names its club instead
     * of its room.
     */
    fun shouldHaveSeparatedRooms(): Boolean = FacilityConstants.isChainSelected()
}
