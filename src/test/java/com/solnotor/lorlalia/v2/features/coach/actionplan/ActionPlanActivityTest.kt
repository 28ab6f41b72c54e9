package com.solnotor.lorlalia.v2.features.coach.actionplan

import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import actionplan.ActionPlanItem
import app.actionplan.ui.ActionPlanDailyFragment
import app.actionplan.ui.KEY_DATE
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import stubserver.StubServer

/**
 * Job #109, the daily action plan: ActionPlanActivity shows the days around today; today's page
 * lists the actions the coach planned (Training/User/DailyActionPlan) and ticking one marks it done
 * on the server (Training/User/MarkActionPlanItemDone).
 */
@RunWith(AppTestRunner::class)
class ActionPlanActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signInWithClub() {
        // The screen finds today with the framework's DateUtils.isToday, whose clock under Robolectric
        // (paused looper) is the uptime, near 1970; the app's own code reads the real clock.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        SignedInMember.signIn(app)
        SignedInMember.chooseClub(app, "f-100")
    }

    @Test
    fun todaysActionsAreListedAndOneIsTickedDone() {
        val screen = Robolectric.buildActivity(ActionPlanActivity::class.java, ActionPlanActivity.createIntent(app)).setup().get()
        assertEquals(app.getString(R.string.action_plan_title), screen.requireViewById<Toolbar>(R.id.toolbar).title.toString())

        // the pager scrolls (animated) to today, and is built anew on each answer of the club's profile:
        // today's page is looked up again until its list holds the day's actions
        var found: RecyclerView? = null
        Backend.await("today's actions") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val today = screen.supportFragmentManager.fragments.filterIsInstance<ActionPlanDailyFragment>()
                .firstOrNull { it.view != null && DateUtils.isToday(it.requireArguments().getLong(KEY_DATE)) }
            found = today?.requireView()?.requireViewById<RecyclerView>(R.id.recycler_view)
            (found?.adapter?.itemCount ?: 0) == 2
        }
        val list = found!!
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as FastItemAdapter<ActionPlanItem>
        assertEquals(setOf("Walk 30 minutes", "Drink 2 litres of water"), adapter.adapterItems.map { it.actionPlan.getName() }.toSet())

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val walk = adapter.adapterItems.indexOfFirst { it.actionPlan.getName() == "Walk 30 minutes" }
        list.findViewHolderForAdapterPosition(walk)!!.itemView.requireViewById<View>(R.id.actionplan_done).performClick()

        Backend.await("the action marked done") { adapter.adapterItems.any { it.actionPlan.getName() == "Walk 30 minutes" && it.actionPlan.getTimesDone() == 1 } }
        assertEquals(true, backend.server().dump("actionPlans").contains(":1}"))

        // a second tick on a done action takes it back
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(walk)!!.itemView.requireViewById<View>(R.id.actionplan_done).performClick()
        Backend.await("the action taken back") { adapter.adapterItems.any { it.actionPlan.getName() == "Walk 30 minutes" && it.actionPlan.getTimesDone() == 0 } }
        assertEquals(true, backend.server().dump("actionPlans").contains(":0}"))
    }

    @Test
    fun aRefreshWithoutTheServerEndsTheSpinnerAndKeepsTheList() {
        val screen = Robolectric.buildActivity(ActionPlanActivity::class.java, ActionPlanActivity.createIntent(app)).setup().get()
        var today: ActionPlanDailyFragment? = null
        Backend.await("today's actions") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            today = screen.supportFragmentManager.fragments.filterIsInstance<ActionPlanDailyFragment>()
                .firstOrNull { it.view != null && DateUtils.isToday(it.requireArguments().getLong(KEY_DATE)) }
            (today?.requireView()?.requireViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) == 2
        }
        val page = today!!.requireView()

        // the member pulls to refresh with the network gone: the spinner goes and the list stays
        StubServer.stop()
        today!!.onRefresh()
        // one main-thread task at a time, so the spinner is seen even when the failure comes at once
        var spinnerShown = page.requireViewById<View>(R.id.progress).visibility == View.VISIBLE
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while (!(spinnerShown && page.requireViewById<View>(R.id.progress).visibility == View.GONE &&
                page.requireViewById<View>(R.id.swipe_refresh).visibility == View.VISIBLE)) {
            assertTrue("timed out waiting for the end of the failed refresh", System.currentTimeMillis() < end)
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
            spinnerShown = spinnerShown || page.requireViewById<View>(R.id.progress).visibility == View.VISIBLE
        }
        assertEquals(2, page.requireViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
