package com.solnotor.lorlalia.v2.features.classes.timetable

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.CalendarFilterRepository
import app.api.ApiService
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.FiltersStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import com.solnotor.lorlalia.v2.features.classes.filter.AddEditCalendarEventFilterActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.lang.reflect.Proxy
import java.util.Date

/**
 * Job #39, the timetable's saved filters: the filter button opens the sheet of the member's
 * filters (the club's own one first), and choosing a saved filter shows only the classes it names.
 */
@RunWith(AppTestRunner::class)
class CalendarEventsFilterFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
        val storage = FiltersStorage(app)
        Thread { storage.clear() }.run { start(); join() } // Room refuses the main thread
        // A filter the member saved earlier with the filter editor: the club's yoga classes.
        val repository = CalendarFilterRepository(storage,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, _, _ -> null } as ApiService)
        await(repository.saveFilter(CalendarEventFilter().apply {
            name = "Yoga"
            facilityId = "f-100"
            facilityIds = listOf("f-100")
            classes = listOf("et-yoga")
            lastAppliedDate = Date()
        }))
    }

    private fun <T> await(live: LiveData<Resource2<T>>): T {
        var result: Resource2<T>? = null
        live.observeForever { result = it }
        Backend.await("the saved filter") { result?.status == Status.SUCCESS }
        return result!!.data!!
    }

    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 4000, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** The sheet's filters scroll sideways, one at a time: brings each into view until [name] shows. */
    private fun filterRow(list: RecyclerView, name: String): View {
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            list.rows().firstOrNull { it.requireViewById<TextView>(R.id.filter_name).text.toString() == name }?.let { return it }
        }
        throw AssertionError("no filter $name")
    }

    private fun tomorrowsClasses(screen: CalendarEventsActivity): List<String> {
        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        return list.rows().map { it.requireViewById<TextView>(R.id.class_name).text.toString() }
    }

    @Test
    fun aSavedFilterShowsOnlyItsClasses() {
        val screen = Robolectric.buildActivity(CalendarEventsActivity::class.java, CalendarEventsActivity.newInstance(app, "Classes")).setup().get()
        screen.requireViewById<TabLayout>(R.id.calendar_days).getTabAt(1)!!.select()
        Backend.await("tomorrow's classes") { (screen.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) == 2 }

        shadowOf(screen).clickMenuItem(R.id.action_filter)
        ShadowLooper.idleMainLooper()
        val sheet = screen.supportFragmentManager.findFragmentByTag("CalendarEventsFilterFragment") as CalendarEventsFilterFragment
        val filters = sheet.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        Backend.await("the member's filters") { (filters.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(app.getString(R.string.class_filter_my_club), filters.rows()[0].requireViewById<TextView>(R.id.filter_name).text.toString())

        filterRow(filters, "Yoga").performClick()
        Backend.await("the filtered day") {
            val list = screen.findViewById<RecyclerView?>(R.id.recyclerView)
            list != null && list.adapter?.itemCount == 1
        }
        assertEquals(listOf("Yoga Flow"), tomorrowsClasses(screen))
    }

    @Test
    fun aTimeTickedBeforePickingClassesIsSavedWithTheFilter() {
        val editor = Robolectric.buildActivity(AddEditCalendarEventFilterActivity::class.java,
            AddEditCalendarEventFilterActivity.newIntent("", app)).setup().get()
        editor.requireViewById<EditText>(R.id.filter_name).setText("Mornings")
        editor.requireViewById<CheckBox>(R.id.filter_time_morning).isChecked = true
        editor.requireViewById<View>(R.id.filter_classes).performClick()
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("type", "classes").putExtra("result", arrayOf("Yoga Flow")))
        editor.requireViewById<View>(R.id.filter_save).performClick()

        Backend.await("the saved filter") { editor.isFinishing }
        var saved: CalendarEventFilter? = null
        Thread { saved = FiltersStorage(app).getFilters().first { it.name == "Mornings" } }.run { start(); join() }
        assertEquals(listOf(CalendarEventFilter.Time.Morning), saved!!.times)
    }
}
