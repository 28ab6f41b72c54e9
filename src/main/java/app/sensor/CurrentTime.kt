package app.sensor

import java.util.Date

/** A device's current time with its fractions of a second and the reasons it was adjusted. */
data class CurrentTime(
    val dateTime: Date,
    val fractionsPerSecond: Int,
    val adjustDaylight: Boolean,
    val adjustTimeZone: Boolean,
    val manualTimeUpdate: Boolean
)
