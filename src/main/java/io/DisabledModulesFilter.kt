/*
 * Predicate over facility tiles that returns true when a tile's type belongs to a module switched
 * off by the constructor flags. It returns false otherwise, unknown types included.
 */
package io

import app.model.FacilityTile

class DisabledModulesFilter(
    private val trainingProgramEnabled: Boolean,
    private val challengesEnabled: Boolean,
    private val homeRevolutionEnabled: Boolean,
    private val videoOnDemandEnabled: Boolean,
    private val solnotorAppEnabled: Boolean
) : (FacilityTile) -> Boolean {
    override fun invoke(tile: FacilityTile): Boolean {
        if (tile.type == "GetTrainingProgram" && !trainingProgramEnabled)
            return true

        if (tile.type == "Challenges" && !challengesEnabled)
            return true

        // Leaderboard has no flag of its own and follows challengesEnabled. For example,
        // challengesEnabled false makes both Challenges and Leaderboard tiles return true.
        if (tile.type == "Leaderboard" && !challengesEnabled)
            return true

        if (tile.type == "HomeRevolution" && !homeRevolutionEnabled)
            return true

        if (tile.type == "VideoOnDemand" && !videoOnDemandEnabled)
            return true

        if (tile.type == "SolnotorApp" && !solnotorAppEnabled)
            return true

        return false
    }
}
