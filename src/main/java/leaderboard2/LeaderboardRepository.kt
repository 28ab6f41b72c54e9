/*
 * Fetches leaderboard pages as LiveData of Resource2 by calling the user repository obtained from
 * the BaseViewModel. Both calls are scoped to FacilityConstants.SELECTED_FACILITY_ID.
 */
package leaderboard2

import android.content.Context
import androidx.lifecycle.LiveData
import com.solnotor.lorlalia.sdk.android.challenges.model.Leaderboard2
import constants.FacilityConstants
import app.network.Resource2
import app.ui.BaseViewModel

class LeaderboardRepository: BaseViewModel() {

    /**
     * Page and pageSize go straight to the repository with the selected facility id.
     */
    fun getLeaderboardPage(context: Context, page: Int, pageSize: Int): LiveData<Resource2<Leaderboard2>> {
        return getUserRepository(context).getLeaderboard(FacilityConstants.SELECTED_FACILITY_ID, page, pageSize)
    }

    fun getTopLeaderboard(context: Context, count: Int): LiveData<Resource2<Leaderboard2>> {
        return getUserRepository(context).getLeaderboard(FacilityConstants.SELECTED_FACILITY_ID, count, 1)
    }

}
