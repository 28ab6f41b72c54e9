/*
 * Leaderboard entries plus the user's position, which defaults to -1.
 */
package app.model

data class LeaderboardSumUp(val primaryId: Int = 1, var people: List<LeaderboardItem> = listOf(), var userPosition: Int = -1)
