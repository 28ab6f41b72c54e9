package com.solnotor.lorlalia.v2.features.leaderboard

import app.model.LeaderboardSumUp
import app.network.Resource2
import app.user.UserService
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import io.UserRepository2
import leaderboard2.LeaderboardItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #63, the club leaderboard: the leaderboard tile's podium (the repository's sum-up) opens the
 * full list with the member's own row on top, then the ranking. Positions count from 0 on both
 * sides: the screen fetches the member's own row with {from: userPosition, limit: 1}.
 */
@RunWith(AppTestRunner::class)
class LeaderboardActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun rows(screen: LeaderboardActivity): List<LeaderboardItem> {
        val adapter = screen.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as FastAdapter<*>
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? LeaderboardItem }
    }

    @Test
    fun theTilesPodiumOpensTheListWithTheMembersOwnRowFirst() {
        var sumUp: Resource2<LeaderboardSumUp?>? = null
        UserRepository2(app, UserStorage(app), UserService(app, AppVersionConfig)).getFacilityLeaderboard("f-100", true)
            .observeForever { if (it?.status == Status.SUCCESS) sumUp = it }
        Backend.await("the tile's leaderboard") { sumUp != null }

        val screen = Robolectric.buildActivity(LeaderboardActivity::class.java,
            LeaderboardActivity.createIntent(app, sumUp!!.data)).setup().get()
        Backend.await("the ranking") { rows(screen).size == 3 }

        val rows = rows(screen)
        // own row, then the ranking from position 0
        assertEquals(SignedInMember.USER_ID, rows[0].leaderboard.userId)
        assertEquals(listOf(0, 1), rows.drop(1).map { it.leaderboard.position })
        assertEquals(rows[0].leaderboard.position, rows.drop(1).first { it.leaderboard.userId == SignedInMember.USER_ID }.leaderboard.position)
    }

    @Test
    fun withoutTheTilesEntryTheScreenFetchesTheMembersOwnRowByItsPosition() {
        val screen = Robolectric.buildActivity(LeaderboardActivity::class.java,
            LeaderboardActivity.createIntent(app, null)).setup().get()
        Backend.await("the own row and the ranking") { rows(screen).size == 3 }

        val own = rows(screen)[0]
        assertEquals(SignedInMember.USER_ID, own.leaderboard.userId)
        assertEquals(true, own.last)
    }
}
