package com.solnotor.lorlalia.results.features.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ext.DateUtils2
import app.remote.training.TrainingApi
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.solnotor.lorlalia.results.features.activity.LifestyleResultActivity
import com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity
import com.solnotor.lorlalia.results.features.activity.outdoor.OutdoorResultActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.util.Date
import java.util.Locale

/**
 * Job 66: the history calendar opens on today, loads the month shown from the server and lists
 * today's result in the agenda under today's header, with the day's totals.
 */
@RunWith(AppTestRunner::class)
class HistoryActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
    }

    private fun texts(view: View, id: Int, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.id == id && view is TextView && view.text.isNotEmpty()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), id, into)
        return into
    }

    // A phone-sized display: on Robolectric's default small one the agenda holds only today's
    // header, with the result row below it.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun todaysResultShowsUnderTodayWithTheDayTotals() {
        // A 45-minute yoga class logged today at the member's club.
        TrainingApi(app, AppVersionConfig).saveWorkoutDuration("f-100", "ta-yoga", 2700.0)

        val screen = Robolectric.buildActivity(HistoryActivity::class.java, HistoryActivity.createIntent(app)).setup().get()
        val calendar = screen.findViewById<View>(R.id.calendar)!!
        try {
            Backend.await("today's result in the agenda") { texts(calendar, R.id.event_name).contains("Yoga class") }
        } catch (e: AssertionError) {
            val agenda = (calendar as ViewGroup).getChildAt(1) as androidx.recyclerview.widget.RecyclerView
            val lm = agenda.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
            val rows = agenda.adapter!!
            val eventRows = (0 until rows.itemCount).filter { rows.getItemViewType(it) == 1 }
            throw AssertionError("the agenda shows the days ${texts(calendar, R.id.date)} and the results " +
                "${texts(calendar, R.id.event_name)}, not today's yoga class (agenda ${agenda.height} px, rows ${rows.itemCount}, " +
                "event rows $eventRows, shown ${lm.findFirstVisibleItemPosition()}..${lm.findLastVisibleItemPosition()}, " +
                "details ${texts(calendar, R.id.activity_details)}, types ${texts(calendar, R.id.event_type)})", e)
        }
        val today = DateUtils2.format(Date(), "EEEE, dd MMM yyyy").uppercase(Locale.getDefault())
        assertTrue("today's header among the days shown ${texts(calendar, R.id.date)}", texts(calendar, R.id.date).contains(today))
        val totals = app.getString(R.string.my_progress_activity_summary, 1, 0, 0, 2700)
        assertTrue("the day's totals '$totals' among ${texts(calendar, R.id.activity_details)}",
            texts(calendar, R.id.activity_details).contains(totals))

        // a tap on the result opens it in detail
        row(calendar, "Yoga class")!!.performClick()
        val opened = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ExerciseResultActivity::class.java.name, opened?.intent?.component?.className)
        assertEquals(127, opened.requestCode)
    }

    /** The agenda's row of the result named [name]. */
    private fun row(v: View, name: String): View? = if (v.findViewById<TextView>(R.id.event_name)?.text?.toString() == name && v.isClickable) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it), name) } }

    /**
     * Jobs 68 and 69 from the history: a ride recorded with GPS opens its outdoor result at once (this
     * build holds the results feature), a lifestyle result its own screen (seed: Sam's ride and steps today).
     */
    @Test
    fun aRideAndTheStepsOpenTheirOwnScreens() {
        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        val screen = Robolectric.buildActivity(HistoryActivity::class.java, HistoryActivity.createIntent(app)).setup().get()
        // the agenda, tall enough to lay out today's rows
        val agenda = (screen.findViewById<ViewGroup>(R.id.calendar)!!).getChildAt(1)
        Backend.await("today's ride and steps") {
            agenda.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            agenda.layout(0, 0, 1080, 3000)
            texts(agenda, R.id.event_name).containsAll(listOf("Cycling", "Daily steps"))
        }

        row(agenda, "Cycling")!!.performClick()
        assertEquals(OutdoorResultActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        row(agenda, "Daily steps")!!.performClick()
        assertEquals(LifestyleResultActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
