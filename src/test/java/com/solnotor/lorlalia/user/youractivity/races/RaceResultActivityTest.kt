package com.solnotor.lorlalia.user.youractivity.races

import androidx.recyclerview.widget.RecyclerView
import app.race.RaceItem
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #70, a race's result: the workout detail opens the race's leaderboard, fastest first, with
 * the member's own row among them. The stubs/ server's race-1: alex (the member) in 21:15, sam in
 * 22:00.
 */
@RunWith(AppTestRunner::class)
class RaceResultActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
    }

    @Test
    fun theRacesLeaderboardListsTheFinishersFastestFirst() {
        val screen = Robolectric.buildActivity(RaceResultActivity::class.java,
            RaceResultActivity.createIntent("race-1", app)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.raceResultList)!!
        val adapter = list.adapter as FastAdapter<*>
        Backend.await("the race's leaderboard") { (0 until adapter.itemCount).count { adapter.getItem(it) is RaceItem } == 2 }

        val rows = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? RaceItem }
        assertEquals(listOf(SignedInMember.USER_ID to 1, "u-1002" to 2), rows.map { it.leaderboard.userId to it.leaderboard.position })
        assertEquals(listOf(1275, 1320), rows.map { it.leaderboard.duration })
    }

    @Test
    fun aWorkoutWithoutARaceIdClosesWithAnError() {
        val screen = Robolectric.buildActivity(RaceResultActivity::class.java,
            RaceResultActivity.createIntent("", app)).setup().get()

        assertTrue(screen.isFinishing)
        assertEquals(app.getString(R.string.common_generic_error), ShadowToast.getTextOfLatestToast())
    }
}
