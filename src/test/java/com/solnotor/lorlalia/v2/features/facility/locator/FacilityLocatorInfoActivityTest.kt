package com.solnotor.lorlalia.v2.features.facility.locator

import androidx.lifecycle.ViewModelProvider
import app.findfacility.FindFacilityViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.sdk.theme.widget.SolnotorTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * A club's public profile, opened as the club list's info button opens it (the facility interface
 * of the build): the screen loads the club from the server and shows its name, place and contacts.
 */
@RunWith(AppTestRunner::class)
class FacilityLocatorInfoActivityTest {

    @Test
    fun theClubListsInfoButtonShowsTheClubsProfile() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val list = DialogHostActivity.start()
        ViewModelProvider(list).get(FindFacilityViewModel::class.java)
            .showFacilityInfo(list, FacilityItem().apply { setFacilityId("f-200") })
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(FacilityLocatorInfoActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(FacilityLocatorInfoActivity::class.java, opened).setup().get()
        val title = screen.findViewById<SolnotorTextView>(R.id.textFacilityTitle)!!
        Backend.await("the club's profile") { title.text.toString() == "Kinective Riverside" }
        assertEquals("Shelbyville", screen.findViewById<SolnotorTextView>(R.id.textFacilityLocation)!!.text.toString())
        assertEquals("20 River Road", screen.findViewById<SolnotorTextView>(R.id.textContactsLine1)!!.text.toString())
        assertEquals("+44 20 0000 0002", screen.findViewById<SolnotorTextView>(R.id.textContactsPhone)!!.text.toString())
    }
}
