package app.fendavia.ui2

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.featured.FeaturedClassActivity
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #47: the club tab's class tiles, as the tile factory builds them. The timetable tile opens
 * the class timetable under its title; the suggested classes tile lists the club's classes from
 * the server and opens the one tapped on its featured class screen.
 */
@RunWith(AppTestRunner::class)
class ClassTilesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun started(host: DialogHostActivity): Intent {
        var started: Intent? = null
        Backend.await("the next screen") { started = shadowOf(host).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun theTimetableTileOpensTheTimetableUnderItsTitle() {
        val host = DialogHostActivity.start()
        val tile = ClassTimetableFragment.newInstance("", "Book a class", "", "")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        assertEquals("Book a class", tile.requireView().requireViewById<TextView>(R.id.title).text.toString())

        tile.requireView().requireViewById<View>(R.id.button).performClick()

        val timetable = started(host)
        assertEquals(CalendarEventsActivity::class.java.name, timetable.component!!.className)
        assertEquals("Book a class", timetable.getStringExtra(CalendarEventsActivity.EXTRA_TITLE))
    }

    @Test
    fun theSuggestedClassesTileOpensTheClassTapped() {
        val host = DialogHostActivity.start()
        val tile = SuggestedClassesFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        val list = tile.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        Backend.await("the club's classes") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // one per class type with a session ahead, the soonest first
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Spinning", list.getChildAt(0).requireViewById<TextView>(R.id.name).text.toString())

        list.getChildAt(0).performClick()

        val featured = started(host)
        assertEquals(FeaturedClassActivity::class.java.name, featured.component!!.className)
        assertEquals("et-cycle", featured.getStringExtra("physicalActivityId"))
    }
}
