package app.home.upcoming

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui4.CalendarEventService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #37, My Movement's upcoming classes: the classes the member booked (Core/User/MyCalendarEvents)
 * are shown as cards, and a tap on one opens the class's details.
 */
@RunWith(AppTestRunner::class)
class NextEventFragmentTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun theBookedClassIsShownAndOpensItsDetails() {
        // tomorrow's Spinning class, booked the way the class screens book
        val booked = runBlocking { CalendarEventService(app, AppVersionConfig).book("cl-1", 0, "", false, false, null) }
        assertEquals(true, backend.server().dump("classes").contains("u-1001"))

        val host = DialogHostActivity.start()
        val section = NextEventFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, section).commitNow()
        val list = section.requireView().findViewById<RecyclerView>(R.id.next_event_list)!!
        Backend.await("the booked class ($booked)") { (list.adapter?.itemCount ?: 0) == 1 }
        assertEquals(View.VISIBLE, section.requireView().visibility)

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val card = list.getChildAt(0)
        assertEquals("Spinning", card.requireViewById<TextView>(R.id.upcoming_name).text.toString())
        card.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CalendarEventActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun eachCardTakesMostOfTheScreenWidth() {
        runBlocking { CalendarEventService(app, AppVersionConfig).book("cl-1", 0, "", false, false, null) }

        val host = DialogHostActivity.start()
        val section = NextEventFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, section).commitNow()
        val list = section.requireView().findViewById<RecyclerView>(R.id.next_event_list)!!
        Backend.await("the booked class") { (list.adapter?.itemCount ?: 0) == 1 }

        val screenWidth = host.resources.displayMetrics.widthPixels
        list.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, screenWidth, 1920)
        assertEquals(screenWidth * 86 / 100, list.getChildAt(0).width)
    }
}
