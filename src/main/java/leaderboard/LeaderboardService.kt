/*
 * Declares a Retrofit call that requests the activity leaderboard for the given raceId, with from
 * and to sent as query values.
 */
package leaderboard

import com.solnotor.lorlalia.sdk.android.apis.model.leaderboards.ActivityLeaderboard
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LeaderboardService {

    @GET("/leaderboard/race/{raceId}")
    fun getRaceLeaderboard(
        @Path("raceId") raceId: String,
        @Query("from") from: Int,
        @Query("to") to: Int
    ): Call<ActivityLeaderboard>

}
