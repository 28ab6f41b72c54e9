package com.solnotor.lorlalia.v2.features.equipment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #100: the equipment availability screen (opened by the club tab's equipment tile). It
 * caches the CMS's equipment categories in its Room database, then counts the club's online
 * devices of each category: free ones over all, and the category is busy when none is free.
 */
@RunWith(AppTestRunner::class)
class EquipmentAvailabilitiesActivityTest {

    @Test
    fun theScreenListsEachCategoryWithItsFreeDevicesOverAll() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"

        val screen = Robolectric.buildActivity(EquipmentAvailabilitiesActivity::class.java,
            EquipmentAvailabilitiesActivity.newIntent(app)).setup().get()

        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        val rows = HashMap<String, Pair<String, String>>()
        Backend.await("the categories' counts") {
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            rows.clear()
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                rows[row.findViewById<TextView>(R.id.cell_title)!!.text.toString()] =
                    row.findViewById<TextView>(R.id.cell_subtitle)!!.text.toString() to row.findViewById<TextView>(R.id.cell_status)!!.text.toString()
            }
            rows.size == 3
        }
        // seed: two treadmills online (one in a workout), one chest press free, one rower in a workout
        assertEquals("1/2" to app.getString(R.string.equipment_availability_free), rows["Treadmill"])
        assertEquals("1/1" to app.getString(R.string.equipment_availability_free), rows["Strength"])
        assertEquals("0/1" to app.getString(R.string.equipment_availability_busy), rows["Rower"])
    }
}
