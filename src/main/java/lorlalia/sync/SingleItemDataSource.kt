/*
 * Abstract store that inserts a leaderboard summary and reads it back, or null.
 */
package lorlalia.sync

import app.model.LeaderboardSumUp

abstract class SingleItemDataSource {
    abstract suspend fun insert(leaderboard: LeaderboardSumUp)
    abstract suspend fun getSumUp(): LeaderboardSumUp?
}
