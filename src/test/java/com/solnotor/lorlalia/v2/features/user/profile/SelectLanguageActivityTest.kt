package com.solnotor.lorlalia.v2.features.user.profile

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * Job #121, choosing the language and the time zone from the profile: the lists come from the
 * server's Application/Languages and Application/TimeZones, the current one is checked, a tap hands
 * the chosen id back, and the search box narrows the list by name.
 */
@RunWith(AppTestRunner::class)
class SelectLanguageActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
    }

    private fun rows(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        Backend.await("the list filled") { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list)
        return list
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    private fun label(list: RecyclerView, i: Int) = list.getChildAt(i).findViewById<TextView>(R.id._selectStringValue)!!.text.toString()
    private fun checked(list: RecyclerView, i: Int) = list.getChildAt(i).findViewById<CheckBox>(R.id._selectStringCheckbox)!!.isChecked

    @Test
    fun tappedLanguageIsHandedBackToTheProfile() {
        val screen = Robolectric.buildActivity(SelectLanguageActivity::class.java,
            SelectLanguageActivity.createIntent(app, 1)).setup().get()
        val list = rows(screen)

        assertEquals(listOf("English", "Italian"), (0 until list.childCount).map { label(list, it) })
        assertTrue(checked(list, 0))
        assertFalse(checked(list, 1))

        list.getChildAt(1).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(2, shadowOf(screen).resultIntent.getIntExtra("id", -1))
    }

    @Test
    fun searchNarrowsTheTimeZonesByNameIgnoringCase() {
        val screen = Robolectric.buildActivity(SelectTimeZoneActivity::class.java,
            SelectTimeZoneActivity.createIntent(app, 2)).setup().get()
        val list = rows(screen)
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(checked(list, 1))

        val search = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.search).actionView as androidx.appcompat.widget.SearchView
        search.setQuery("ROME", false)

        Backend.await("the list filtered") { list.adapter!!.itemCount == 1 }
        layOut(list)
        assertEquals("(UTC+01:00) Rome", label(list, 0))
    }
}
