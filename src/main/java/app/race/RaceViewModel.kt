/*
 * Supplies leaderboard data for one race, paged by skip and top, through a user repository that
 * the model builds on first use.
 */
package app.race

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.network.Resource2
import app.user.UserService
import com.solnotor.lorlalia.sdk.android.apis.model.leaderboards.ActivityLeaderboard
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import io.UserRepository2

class RaceViewModel : ViewModel() {

    private var repository: UserRepository2? = null

    /**
     * Built lazily from the application context. The first caller's context creates the
     * repository, and later calls reuse the cached instance.
     */
    private fun getRepository(context: Context): UserRepository2 {
        return repository ?: synchronized(this) {
            val appContext = context.applicationContext
            val storage = UserStorage(appContext)
            val service = UserService(appContext, AppVersionConfig.DEFAULT)
            UserRepository2(appContext, storage, service).also { repository = it }
        }
    }

    fun fetchLeaderboard(
        context: Context,
        raceId: String,
        skip: Int,
        top: Int
    ): LiveData<Resource2<ActivityLeaderboard>> {
        return getRepository(context).getUserLeaderboardByRace(raceId, skip, top)
    }
}
