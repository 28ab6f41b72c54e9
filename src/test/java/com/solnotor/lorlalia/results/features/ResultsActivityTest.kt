package com.solnotor.lorlalia.results.features

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.training.TrainingApi
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.results.features.widget.TrendChartView
import com.solnotor.lorlalia.v2.features.home.other.SettingsActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job 65, the results home: its history section shows the member's latest activity of the last
 * two weeks. Job 75, its measures summary: the member's latest weight (seed: 74.0 kg, then 72.5 kg).
 */
@RunWith(AppTestRunner::class)
class ResultsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
    }

    @Test
    fun theHistorySectionShowsTheLatestActivity() {
        TrainingApi(app, AppVersionConfig).saveWorkoutDuration("f-100", "ta-yoga", 2700.0)

        val screen = Robolectric.buildActivity(ResultsActivity::class.java, Intent(app, ResultsActivity::class.java)).setup().get()

        Backend.await("the latest activity") {
            screen.findViewById<TextView>(R.id.event_name)?.text?.toString() == "Yoga class"
        }
        Backend.await("the latest weight in the measures") { shownMeasures(screen)["Weight"] == "72.5" }
    }

    /** Job 65's trend: the moves of each of the last 28 days on its own day (seed: 310 three days ago, 540 yesterday), and the Movergy level over them. */
    @Test
    fun theTrendShowsEachDaysMovesOnItsDay() {
        val screen = Robolectric.buildActivity(ResultsActivity::class.java, Intent(app, ResultsActivity::class.java)).setup().get()
        val trend = screen.findViewById<TrendChartView>(R.id.trendView)!!

        Backend.await("the moves trend") { trend.barData?.getDataSetByIndex(0)?.entryCount == 28 }
        val moves = trend.barData.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }
        assertEquals(listOf(310f, 0f, 540f, 0f), moves.takeLast(4))
        Backend.await("the Movergy line") { trend.lineData?.getDataSetByIndex(0)?.entryCount == 28 }
        val levels = trend.lineData.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }
        // the Movergy line: each day's moves a day over its last seven days (310 / 7, then 850 / 7)
        assertEquals(listOf(44f, 44f, 121f, 121f), levels.takeLast(4))
    }

    /** Job 65's route: the version line of the settings page, tapped seven times, opens the results home at once (this build holds the results feature). */
    @Test
    fun theVersionLineOpensTheResultsHome() {
        SignedInMember.chooseClub(app, "f-100")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(app, SettingsActivity::class.java).putExtra(SettingsActivity.ITEM_ID, "settings")).setup().get()
        val rows = settings.requireViewById<LinearLayout>(R.id.listLayout)
        Backend.await("the settings page") { rows.childCount > 0 }

        val version = (0 until rows.childCount).map { rows.getChildAt(it) }.last { it is TextView && it.text.contains("Version") }
        repeat(7) { version.performClick() }

        assertEquals(ResultsActivity::class.java.name, shadowOf(settings).nextStartedActivity?.component?.className)
    }

    /** The measures summary's cells on screen: title to value. */
    private fun shownMeasures(screen: ResultsActivity): Map<String, String> {
        val cells = screen.findViewById<RecyclerView>(R.id.measuresList) ?: return emptyMap()
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        cells.layout(0, 0, 1080, cells.measuredHeight)
        return (0 until cells.childCount).map { cells.getChildAt(it) }
            .associate { it.requireViewById<TextView>(R.id.textTitle).text.toString() to it.requireViewById<TextView>(R.id.textValue).text.toString() }
    }
}
