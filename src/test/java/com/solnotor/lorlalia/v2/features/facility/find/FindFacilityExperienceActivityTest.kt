package com.solnotor.lorlalia.v2.features.facility.find

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem.FacilityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.SignedInMember

/**
 * Picking the kind of club, as the club list opens it when the member's clubs are of several
 * types: the types show in their declared order and the pick comes back as the screen's answer.
 */
@RunWith(AppTestRunner::class)
class FindFacilityExperienceActivityTest {

    @Test
    fun theMemberPicksAClubTypeAndTheScreenAnswersWithIt() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val intent = FindFacilityExperienceActivity.createIntent(app, listOf(FacilityType.Spa, FacilityType.PrivateClub))
        val screen = Robolectric.buildActivity(FindFacilityExperienceActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf(app.getString(R.string.indoor).lowercase(), app.getString(R.string.facilitytype_spa).lowercase()),
            rows.map { it.findViewById<TextView>(R.id.type_text)!!.text.toString() })

        rows[1].performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(FacilityType.Spa, FindFacilityExperienceActivity.getSelectedFacilityType(shadowOf(screen).resultIntent))
    }

    @Test
    fun backDoesNotLeaveWithoutAPick() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val intent = FindFacilityExperienceActivity.createIntent(app, listOf(FacilityType.Spa))
        val screen = Robolectric.buildActivity(FindFacilityExperienceActivity::class.java, intent).setup().get()

        screen.onBackPressed()

        assertFalse(screen.isFinishing)
    }
}
