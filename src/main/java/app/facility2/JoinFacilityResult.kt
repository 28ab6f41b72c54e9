/*
 * Reports whether joining succeeded and whether a workout is open.
 */
package app.facility2

data class JoinFacilityResult (
        val joined: Boolean,
        val hasWorkoutOpen: Boolean
)
