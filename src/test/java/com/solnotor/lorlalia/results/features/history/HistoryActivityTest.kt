package com.solnotor.lorlalia.results.features.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.remote.training.TrainingApi
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job 66: the history calendar (opened from the results' history "see all") loads the months
 * around the one shown and lists each day's activities under it, with the day's totals.
 */
@RunWith(AppTestRunner::class)
class HistoryActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
    }

    private fun texts(view: View, id: Int, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.id == id && view is TextView) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), id, into)
        return into
    }

    @Test
    fun todaysResultShowsUnderTodayWithTheDayTotals() {
        // A 45-minute yoga class logged today at the member's club.
        TrainingApi(app, AppVersionConfig).saveWorkoutDuration("f-100", "ta-yoga", 2700.0)

        val screen = Robolectric.buildActivity(HistoryActivity::class.java, HistoryActivity.createIntent(app)).setup().get()
        val root = screen.findViewById<View>(android.R.id.content)!!

        Backend.await("today's activity in the agenda") { texts(root, R.id.event_name).contains("Yoga class") }
        val summary = app.getString(R.string.my_progress_activity_summary, 1, 0, 0, 2700)
        Backend.await("the day totals") { texts(root, R.id.activity_details).contains(summary) }
    }
}
