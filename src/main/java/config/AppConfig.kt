package config

import constants.FacilityConstants

/**
 * App-wide look switches read by the class screens; the club's own values come from
 * FacilityConstants.
 */
object AppConfig {

    /** Find-a-class buttons use the plain filled style instead of the accent one. */
    const val FIND_A_CLASS_INVERT_SCHEME: Boolean = false

    val isCustomApp: Boolean
        get() = FacilityConstants.isCustomApp

    val hasCustomColors: Boolean
        get() = FacilityConstants.hasCustomColor

    /** The room map marks the visible area in the club's main colour. */
    val indicatorColor: Int
        get() = FacilityConstants.primaryColor
}
