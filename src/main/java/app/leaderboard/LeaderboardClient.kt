/*
 * Keeps one shared LeaderboardClient built on BaseApiClient and creates LeaderboardService proxies
 * from its retrofit instance. getOrCreate uses its url only when no client is stored, so later
 * calls get the first client whatever url they pass.
 */
package app.leaderboard

import app.base2.BaseApiClient
import leaderboard.LeaderboardService

class LeaderboardClient private constructor(
    baseUrl: String,
) : BaseApiClient(baseUrl) {
    // Servizi specifici
    fun getLeaderboardService(): LeaderboardService = retrofit.create(LeaderboardService::class.java)

    companion object {
        @Volatile
        private var INSTANCE: LeaderboardClient? = null

        fun getInstance(): LeaderboardClient? = INSTANCE

        // Passing null clears the stored client, so the next getOrCreate builds a new one.
        fun setInstance(client: LeaderboardClient?) {
            INSTANCE = client
        }

        fun getOrCreate(url: String): LeaderboardClient {
            var instance = getInstance()
            if (instance == null) {
                synchronized(this) {
                    instance = LeaderboardClient(url)
                    setInstance(instance)
                }
            }
            return instance!!
        }
    }
}
