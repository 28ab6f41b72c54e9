package com.solnotor.lorlalia.v2.features.shared.widget

import android.view.View
import app.more.MoreFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.notifications.NotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * The toolbar through the More tab: a toolbar from XML keeps its home button hidden, shows
 * the title the screen sets, and hands a tap on an icon the screen added to the screen's listener by
 * the icon's id (the bell opens the notification centre).
 */
@RunWith(AppTestRunner::class)
class SolnotorToolbarTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theMoreTabsBellOpensTheNotificationCentre() {
        SignedInMember.signIn(app)
        assertEquals(Status.SUCCESS, SignedInMember.chooseClub(app, "f-100").status)
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForPage(app, "More")).setup().get()
        var toolbar: SolnotorToolbar? = null
        Backend.await("the More tab's toolbar") {
            toolbar = home.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().firstOrNull()?.view?.findViewById(R.id.toolbar)
            toolbar != null
        }
        val bar = toolbar!!
        assertEquals("the title the tab sets", app.getString(R.string.more_title), bar.findViewById<android.widget.TextView>(R.id.lorlalia_toolbar_title)!!.text.toString())
        assertEquals("a toolbar from XML hides its home button", View.GONE, bar.findViewById<View>(R.id.lorlalia_toolbar_home_button)!!.visibility)
        shadowOf(app).clearNextStartedActivities()

        bar.findViewById<View>(R.id.toolbar_action_notifications)!!.performClick()

        assertEquals("the bell opens the notification centre", NotificationsActivity::class.java.name,
            shadowOf(app).nextStartedActivity?.component?.className)
    }
}
