package com.solnotor.lorlalia.v2.features.home.fendavia.data

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import reflection.BaseView
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeSummary
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSummary
import equipment.EquipmentCategory
import app.facility2.FeaturedClass
import app.facility2.Wod
import app.fendavia.base.BaseFragment
import app.model.FacilityTile
import app.model.LeaderboardSumUp
import app.network.Resource2
import app.result.Result

/**
 * Data and click handling for the facility area tiles screen.
 */
interface FendaViaInterface : BaseView {

    /**
     * When forceFetch is true, cached data is expected to be bypassed; the same flag recurs on the
     * other getters.
     */
    fun getEquipmentAvailabilities(context: Context, forceFetch: Boolean): LiveData<Resource2<List<EquipmentCategory>>>

    fun getFendaViaFragment(context: Context, tile: FacilityTile): BaseFragment<*>?

    /**
     * Holds the tile fragments built by loadFendaViaTiles, so observers get data only after a
     * load.
     */
    fun getFendaViaTiles(): LiveData<Resource2<List<BaseFragment<*>>>>

    /**
     * Tile descriptions; each can be turned into a fragment with getFendaViaFragment.
     */
    fun getFendaViaTilesInfo(): LiveData<Resource2<List<FacilityTile>>>

    fun getFeaturedClasses(context: Context, forceFetch: Boolean): LiveData<Resource2<List<FeaturedClass>>>

    fun getLeaderboard(context: Context, forceFetch: Boolean): LiveData<Resource2<LeaderboardSumUp>>

    fun getSuggestedChallenges(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<ChallengeSummary>>>

    fun getSuggestedPrograms(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<TrainingProgramSummary>>>

    /**
     * Uses Result rather than Resource2, so it has no separate loading state to observe.
     */
    fun getTgAppAccessLinkByFacility(context: Context): LiveData<Result<String>>

    fun getWods(context: Context, forceFetch: Boolean): LiveData<Resource2<List<Wod>>>

    /**
     * The default of false allows cached tiles to be reused.
     */
    fun loadFendaViaTiles(context: Context, forceFetch: Boolean = false)

    /**
     * Facility id and class name are nullable, so implementations must handle either being absent.
     */
    fun onClassTimetableClicked(fragmentManager: FragmentActivity, facilityId: String?, className: String?)

    override fun onCreate(context: Context)

    fun onDynamicLinkAvailable(context: Context, uri: Uri)

    fun onFacilityTitleClicked(context: Context)

    /**
     * The action string identifies which info action was chosen; the dismiss handler below takes
     * the same key.
     */
    fun onInfoActionClicked(context: Context, action: String)

    fun onInfoActionDismissClicked(context: Context, action: String)

    fun onInfoFragmentClicked(fragmentManager: FragmentActivity, title: String)

    fun onPromotionalPicturesClicked(context: Context, mediaResultURL: String)

    fun onPromotionalPicturesInfoClicked(context: Context)

    /**
     * Expected to reload the screen's data on a pull to refresh.
     */
    fun onRefresh(context: Context)
}
