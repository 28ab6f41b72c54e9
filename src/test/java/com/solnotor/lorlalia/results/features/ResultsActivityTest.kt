package com.solnotor.lorlalia.results.features

import android.content.Intent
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
 * Job 65, the results home: its history section shows the member's latest activity of the last
 * two weeks.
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
    }
}
