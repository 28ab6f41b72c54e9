package com.solnotor.lorlalia.v2.features.home.mymovement.data

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import reflection.BaseView
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.UnreadMessage
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2
import app.model.UserCoach
import mymovement.base.BaseListFragment
import app.network.Resource2
import schedule.ScheduleEvents

/**
 * Kept by name so shrinking does not strip or rename it, as it may be looked up reflectively.
 */
@Keep
interface MyMovementInterface : BaseView {

    fun getCoaches(context: Context, forceFetch: Boolean): LiveData<Resource2<List<UserCoach>>>

    /**
     * The tile string is expected to be one of the companion constants such as COACH or
     * CHALLENGES.
     */
    fun getMyMovementFragment(context: Context, tile: String): BaseListFragment<*>

    fun getMyMovementTiles(): LiveData<Resource2<List<BaseListFragment<*>>>>

    /**
     * Each pair holds a toolbar icon's drawable and its menu item id; a null list means no icons are
     * shown.
     */
    fun getMyMovementToolbarIcon(): List<Pair<Int, Int>>?

    fun getNextClasses(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<ScheduleEvents>>

    /**
     * Returns the same ScheduleEvents type as getNextClasses, but for the waiting list only.
     */
    fun getNextClassesInWaitingList(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<ScheduleEvents>>

    fun getNextServices(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<ScheduleEvents>>

    fun getNextTasks(context: Context, forceFetch: Boolean): LiveData<Resource2<List<UserTask>>>

    fun getTrainingPrograms(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<TrainingProgram2>>

    /**
     * A null facilityId leaves the count unscoped to any facility.
     */
    fun getUnreadMessageCount(
        context: Context,
        channel: String,
        facilityId: String? = null
    ): LiveData<Resource2<List<UnreadMessage>>>

    /**
     * Change keys that tell the upcoming sections to reload.
     */
    fun getUpcomingSectionChanges(): List<String>

    /**
     * Builds the fragment for a section returned by getUpcomingSections.
     */
    fun getUpcomingSectionFragment(section: UpcomingSection): Fragment

    fun getUpcomingSections(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<UpcomingSection>>>

    fun getUserChallenges(context: Context, forceFetch: Boolean): LiveData<Resource2<List<JoinedChallenge>>>

    fun getUserClosedChallenges(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<ChallengeEntry>>>

    /**
     * Fills the LiveData returned by getMyMovementTiles.
     */
    fun loadMyMovementTiles(context: Context)

    override fun onCreate(context: Context)

    fun onInfoFragmentClicked(fragmentManager: FragmentActivity, title: String)

    /**
     * Position indexes the list from getMyMovementToolbarIcon.
     */
    fun onMyMovementToolbarIconClicked(iconPosition: Int)

    /**
     * The id identifies the section, while the name is its display text.
     */
    data class UpcomingSection(val id: String, val name: String)

    companion object {
        // Tile keys passed to getMyMovementFragment; they must stay stable as they are matched by
        // string.
        const val COACH = "coach"
        const val CHALLENGES = "challenges"
        const val NEXT_CLASSES = "nextClasses"
        const val TRAINING_PROGRAMS = "trainingPrograms"
        const val ADD_RESULTS = "addResults"
        const val DIY = "diy"
        const val SPACE = "space"
    }
}
