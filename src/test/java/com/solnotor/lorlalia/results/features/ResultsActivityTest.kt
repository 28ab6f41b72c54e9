package com.solnotor.lorlalia.results.features

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

    /** The measures summary's cells on screen: title to value. */
    private fun shownMeasures(screen: ResultsActivity): Map<String, String> {
        val cells = screen.findViewById<RecyclerView>(R.id.measuresList) ?: return emptyMap()
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        cells.layout(0, 0, 1080, cells.measuredHeight)
        return (0 until cells.childCount).map { cells.getChildAt(it) }
            .associate { it.requireViewById<TextView>(R.id.textTitle).text.toString() to it.requireViewById<TextView>(R.id.textValue).text.toString() }
    }
}
