package com.solnotor.lorlalia.v2.features.home.fendavia.data

import app.fendavia.ui.FendaViaFragment
import app.fendavia.ui2.ClassTimetableFragment
import app.fendavia.ui2.LeaderboardTileFragment
import app.fendavia.ui2.LinkTileFragment
import app.fendavia.ui2.SuggestedChallengesFragment
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #31: Home's club tab. HomeActivity gets the tile factory by the class name its resources
 * name (AppComponents loads DefaultFendaVia), and the tab shows the tiles the club's profile on the
 * server lists, built into their fragments, the member portal's among them (#26).
 */
@RunWith(AppTestRunner::class)
class ClubTabTilesTest {

    /** Home opened on the club tab of the member's club, once a tile of [last] is built. */
    private fun clubTab(last: Class<*>, tilesJson: String? = null): List<Class<*>> {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        if (tilesJson != null) assertTrue(StubServer.get().configureHome("f-100", tilesJson))
        SignedInMember.chooseClub(app, "f-100")

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()

        var tab: FendaViaFragment? = null
        Backend.await("the club tab's tiles") {
            tab = home.supportFragmentManager.fragments.filterIsInstance<FendaViaFragment>().firstOrNull()
            tab?.childFragmentManager?.fragments?.any { last.isInstance(it) } == true
        }
        return tab!!.childFragmentManager.fragments.map { it.javaClass }
    }

    @Test
    fun theClubTabShowsTheTilesTheClubConfigured() {
        val tiles = clubTab(LeaderboardTileFragment::class.java)
        assertEquals(1, tiles.count { it == ClassTimetableFragment::class.java })
        assertEquals(1, tiles.count { it == SuggestedChallengesFragment::class.java })
    }

    @Test
    fun aMemberPortalTileTheClubSendsIsShown() {
        val tiles = clubTab(LinkTileFragment::class.java,
            """[{"type": "MemberPortal", "isVisible": true, "title": "Member portal", "action": "http://localhost:18765/portal"},
                {"type": "Leaderboard", "isVisible": true, "title": "Leaderboard"}]""")
        assertEquals(1, tiles.count { it == LinkTileFragment::class.java })
    }
}
