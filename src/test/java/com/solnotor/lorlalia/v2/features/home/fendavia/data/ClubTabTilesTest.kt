package com.solnotor.lorlalia.v2.features.home.fendavia.data

import app.fendavia.ui.FendaViaFragment
import app.fendavia.ui2.ClassTimetableFragment
import app.fendavia.ui2.LeaderboardTileFragment
import app.fendavia.ui2.SuggestedChallengesFragment
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #31: Home's club tab. HomeActivity gets the tile factory by the class name its resources
 * name (AppComponents loads DefaultFendaVia), and the tab shows the tiles the club's profile on the
 * server lists, built into their fragments.
 */
@RunWith(AppTestRunner::class)
class ClubTabTilesTest {

    @Test
    fun theClubTabShowsTheTilesTheClubConfigured() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        SignedInMember.chooseClub(app, "f-100")

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()

        var tab: FendaViaFragment? = null
        Backend.await("the club tab's tiles") {
            tab = home.supportFragmentManager.fragments.filterIsInstance<FendaViaFragment>().firstOrNull()
            tab?.childFragmentManager?.fragments?.any { it is LeaderboardTileFragment } == true
        }
        val tiles = tab!!.childFragmentManager.fragments.map { it.javaClass }
        assertEquals(1, tiles.count { it == ClassTimetableFragment::class.java })
        assertEquals(1, tiles.count { it == SuggestedChallengesFragment::class.java })
    }
}
