package com.solnotor.lorlalia.v2.features.facility.find

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #20, the map to find a club, as My clubs opens it for a member whose location the app may not
 * read: the list under the map holds the app's chain's clubs, each with its name and address.
 */
@RunWith(AppTestRunner::class)
class FindFacilityMapActivityTest {

    @Test
    fun withoutALocationTheListHoldsTheChainsClubs() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)

        val screen = Robolectric.buildActivity(FindFacilityMapActivity::class.java, FindFacilityMapActivity.createIntent(app, false)).setup().get()
        val list = screen.requireViewById<RecyclerView>(R.id.recycler_view)
        Backend.await("the chain's clubs") { list.adapter?.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Kinective Downtown: 10001 Springfield ", "Kinective Riverside: 10002 Shelbyville "),
            rows.map { it.requireViewById<TextView>(R.id.textHeader).text.toString() + ": " + it.requireViewById<TextView>(R.id.textDetailLine2).text })
    }
}
