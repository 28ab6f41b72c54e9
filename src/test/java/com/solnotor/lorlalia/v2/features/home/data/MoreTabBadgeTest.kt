@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AppComponents and the notification centre are internal to the app module

package com.solnotor.lorlalia.v2.features.home.data

import android.view.View
import app.notifications2.DashboardViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.shared.widget.navigation.LorlaLiaNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import reflection.AppComponents
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.Eventually
import testsupport.SignedInMember

/**
 * Job #119: Home's More tab shows a dot while the member has unread notifications (the seed member
 * has two), and drops it once they are read in the notification centre. The bar holds one view per
 * tab, also once its entries are set again.
 */
@RunWith(AppTestRunner::class)
class MoreTabBadgeTest {

    private fun homeOfAMemberOnAClub(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        // the tab factory is kept process-wide with the previous test's repositories
        AppComponents.clear()
        SignedInMember.chooseClub(app, "f-100")
        return Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForFendaVia(app)).setup().get()
    }

    @Test
    fun theMoreTabShowsADotUntilTheNotificationsAreRead() {
        val app = RuntimeEnvironment.getApplication()
        val home = homeOfAMemberOnAClub()
        val more = home.findViewById<LorlaLiaNavigationView>(R.id.navigation)!!.items
            .filterIsInstance<LorlaLiaNavigationView.NavigationItem.ProfileItem>().single()
        val dot = more.getView().findViewById<View>(R.id.circleIndicator)!!
        Backend.await("the unread dot") { more.isCircleIndicatorShown && dot.visibility == View.VISIBLE }

        // the centre marks each one read on the server in the background and tells the app the count changed;
        // the main looper stays still until both are read, so Home hears of the change (and asks for the count)
        // only then: each change asks anew, and an answer to an earlier ask could come after a later one's
        val centre = DashboardViewModel()
        centre.deleteNotification(app, "n-1")
        centre.deleteNotification(app, "n-2")
        Eventually.waitFor("the notifications read", 20_000) { StubServer.get().dump("notifications").split("\"read\":true").size == 3 }
        Backend.await("the dot to go") { !more.isCircleIndicatorShown && dot.visibility != View.VISIBLE }
    }

    /** The bar's entries set anew (a refresh with the same tabs) show each tab once, in order. */
    @Test
    fun theBarsEntriesSetAgainShowEachTabOnce() {
        val home = homeOfAMemberOnAClub()
        val bar = home.findViewById<LorlaLiaNavigationView>(R.id.navigation)!!
        val tabs = bar.items
        bar.items = tabs

        assertEquals(tabs.map { it.getView() }, (0 until bar.childCount).map { bar.getChildAt(it) })
    }
}
