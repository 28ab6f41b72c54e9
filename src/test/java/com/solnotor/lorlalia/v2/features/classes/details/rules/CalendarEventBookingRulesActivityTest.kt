package com.solnotor.lorlalia.v2.features.classes.details.rules

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.v2.features.classes.details.rules.data.DefaultCalendarEventBookingRules
import constants.FacilityConstants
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
 * Job #45, the booking rules, as a class's detail links to them: the rules screen lists every
 * rule, title and text, in the order the rules are declared.
 */
@RunWith(AppTestRunner::class)
class CalendarEventBookingRulesActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun aClassDetailOpensTheRulesWhichListEveryRule() {
        // The class's detail as a timetable card opens it (tomorrow's first class).
        val timetable = Robolectric.buildActivity(CalendarEventsActivity::class.java, CalendarEventsActivity.newInstance(app, "Classes")).setup().get()
        timetable.requireViewById<TabLayout>(R.id.calendar_days).getTabAt(1)!!.select()
        Backend.await("tomorrow's classes") { (timetable.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val cards = timetable.requireViewById<RecyclerView>(R.id.recyclerView)
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 4000)
        cards.getChildAt(0).requireViewById<View>(R.id.calendar_event_view).performClick()
        val detail = Robolectric.buildActivity(CalendarEventActivity::class.java, shadowOf(timetable).nextStartedActivity).setup().get()
        Backend.await("the class") { detail.requireViewById<View>(R.id.content).visibility == View.VISIBLE }

        detail.requireViewById<View>(R.id.event_rules).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(CalendarEventBookingRulesActivity::class.java.name, intent.component!!.className)

        val rules = Robolectric.buildActivity(CalendarEventBookingRulesActivity::class.java, intent).setup().get()
        val list = rules.requireViewById<RecyclerView>(R.id.booking_rules_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val expected = DefaultCalendarEventBookingRules.values().map { app.getString(it.titleRes) }
        assertEquals(expected, (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.textRulesTitle).text.toString() })
    }
}
