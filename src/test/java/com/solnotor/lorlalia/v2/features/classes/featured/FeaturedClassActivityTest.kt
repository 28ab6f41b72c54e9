package com.solnotor.lorlalia.v2.features.classes.featured

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * The featured class tile opens this screen with the class's activity id: it lists the club's
 * coming sessions of that class from the calendar server, each card with its booking state. An
 * activity the club holds no session of shows the empty state titled with the tile.
 */
@RunWith(AppTestRunner::class)
class FeaturedClassActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun open(activityId: String, title: String): FeaturedClassActivity {
        val intent = FeaturedClassActivity.createIntent(app, activityId, "", title, "", "Cardio")
        return Robolectric.buildActivity(FeaturedClassActivity::class.java, intent).setup().get()
    }

    @Test
    fun theFeaturedClassListsItsComingSessions() {
        val screen = open("et-cycle", "Spinning")
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        Backend.await("the class sessions") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutEmpty)!!.visibility)

        // A session of tomorrow, inside its 14-day booking window: its card offers the booking
        // button, not the "booking opens at" line.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val card = list.getChildAt(0)!!
        assertEquals("Spinning", card.findViewById<android.widget.TextView>(R.id.class_name)!!.text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.class_action_open_container)!!.visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.class_action_button_container)!!.visibility)
    }

    @Test
    fun anActivityWithoutSessionsShowsTheEmptyState() {
        val screen = open("et-none", "Boxing")
        val empty = screen.findViewById<android.widget.TextView>(R.id.txt_class_empty)!!
        Backend.await("the empty state") { empty.text.isNotEmpty() }

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutEmpty)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.textCalendarLabel)!!.visibility)
        assertTrue(empty.text.toString(), empty.text.contains("Boxing"))
    }
}
