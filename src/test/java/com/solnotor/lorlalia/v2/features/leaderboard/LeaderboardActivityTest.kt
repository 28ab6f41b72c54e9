package com.solnotor.lorlalia.v2.features.leaderboard

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.fendavia.ui.FendaViaFragment
import app.fendavia.ui2.LeaderboardTileFragment
import app.auth.AccountHelper
import app.request.RequestFactory
import com.mikepenz.fastadapter.FastAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRecordRequest
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.ChallengeUserScoreCellView
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import constants.FacilityConstants
import leaderboard2.LeaderboardItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import stubserver.StubServer
import user.AuthRepository

/**
 * Job #63, the club leaderboard: the leaderboard tile on the club's home shows the podium of the
 * club's three members and opens the full list with the member's own row on top, then the ranking.
 * Positions count from 1 on both sides: the screen fetches the member's own row with
 * {from: userPosition, limit: 1}.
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

    private fun podium(view: View?, out: MutableList<ChallengeUserScoreCellView> = mutableListOf()): List<ChallengeUserScoreCellView> {
        if (view is ChallengeUserScoreCellView) out.add(view)
        if (view is android.view.ViewGroup) (0 until view.childCount).forEach { podium(view.getChildAt(it), out) }
        return out
    }

    /** Home on the club, once its leaderboard tile shows the podium. */
    private fun homeWithPodium(): Pair<HomeActivity, LeaderboardTileFragment> {
        SignedInMember.chooseClub(app, "f-100")
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()
        var tile: LeaderboardTileFragment? = null
        Backend.await("the leaderboard tile's podium") {
            tile = home.supportFragmentManager.fragments.filterIsInstance<FendaViaFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<LeaderboardTileFragment>()?.firstOrNull()
            podium(tile?.view).size == 3
        }
        return home to tile!!
    }

    @Test
    fun theTilesPodiumOpensTheListWithTheMembersOwnRowFirst() {
        val (home, tile) = homeWithPodium()
        assertEquals(setOf("alex", "sam", "jordan"),
            podium(tile.view).map { it.item?.title }.toSet())

        podium(tile.view)[0].performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(LeaderboardActivity::class.java.name, started?.component?.className)
        val screen = Robolectric.buildActivity(LeaderboardActivity::class.java, started).setup().get()
        assertEquals(app.getString(R.string.tile_leaderboard_title), screen.requireViewById<Toolbar>(R.id.toolbar).title.toString())
        Backend.await("the ranking") { rows(screen).size == 4 }

        val rows = rows(screen)
        // own row, then the ranking from the first place
        assertEquals(SignedInMember.USER_ID, rows[0].leaderboard.userId)
        assertEquals(listOf(1, 2, 3), rows.drop(1).map { it.leaderboard.position })
        assertEquals("0 moves", rows.last().leaderboard.let { "${it.counterStr} ${it.unitOfMeasure}" })
        assertEquals(rows[0].leaderboard.position, rows.drop(1).first { it.leaderboard.userId == SignedInMember.USER_ID }.leaderboard.position)
    }

    /** A member who signed up with no nickname finds her own podium cell under her first name. */
    @Test
    fun aMemberWithNoNicknameIsNamedOnThePodiumByHerFirstName() {
        AuthRepository(app, false).createUser(UserModel().apply { firstName = "Kim"; lastName = "Lee"; email = "kim@example.com"; password = "Secret789" })
        val kim = SignedInMember.signIn(app, "kim@example.com", "Secret789")
        // her 500 kcal (500 moves) put her on the podium, over jordan's none
        RequestFactory.getInstance(app).createUserRequest(AccountHelper.getUserId(app, kim), kim).savePerformedPhysicalActivity(PerformedActivityRecordRequest()
            .setPhysicalActivityId("ta-run").setSummaryData(PhysicalActivityData().setData(listOf(
                MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.Calories).setValue(500.0)))))

        val own = podium(homeWithPodium().second.view).single { it.item?.isCurrentUser == true }
        assertEquals("Kim", own.item?.title)
    }

    @Test
    fun withoutTheTilesEntryTheScreenFetchesTheMembersOwnRowByItsPosition() {
        val screen = Robolectric.buildActivity(LeaderboardActivity::class.java,
            LeaderboardActivity.createIntent(app, null)).setup().get()
        Backend.await("the own row and the ranking") { rows(screen).size == 4 }

        val own = rows(screen)[0]
        assertEquals(SignedInMember.USER_ID, own.leaderboard.userId)
        assertEquals(true, own.last)
    }

    @Test
    fun aPageThatFailsOnTheNetworkTakesTheSpinnerDown() {
        StubServer.stop()
        try {
            val screen = Robolectric.buildActivity(LeaderboardActivity::class.java,
                LeaderboardActivity.createIntent(app, null)).setup().get()
            Backend.await("the failed page to end the loading") {
                screen.requireViewById<View>(R.id.loadingView).visibility == View.GONE
            }
            assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.recyclerView).visibility)
        } finally {
            StubServer.start()
        }
    }
}
