package com.solnotor.lorlalia.results.features.activity

import android.view.View
import android.widget.LinearLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.time.Instant
import java.util.Date

/**
 * Job #69, a lifestyle result in detail (opened from the history with createIntent(id, day)): the
 * member's result of that day comes from the server and shows its name and one row per property;
 * a screen opened without a result id closes.
 */
@RunWith(AppTestRunner::class)
class LifestyleResultActivityTest {

    @Test
    fun theResultOfTheDayShowsItsNameAndProperties() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val day = Date.from(Instant.parse("2024-01-15T08:00:00Z"))
        val screen = Robolectric.buildActivity(LifestyleResultActivity::class.java, LifestyleResultActivity.createIntent(app, "pr-1", day)).setup().get()

        val properties = screen.findViewById<LinearLayout>(R.id.physicalProperties)!!
        Backend.await("the result shown") { properties.childCount > 0 }
        assertEquals("Running", screen.findViewById<LorlaLiaTextView>(R.id.title)!!.text.toString())
        assertEquals(3, properties.childCount)
        assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.container)!!.visibility)
    }

    @Test
    fun aScreenWithoutAResultIdCloses() {
        SignedInMember.signIn(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(LifestyleResultActivity::class.java).setup().get()
        assertTrue(screen.isFinishing)
    }
}
