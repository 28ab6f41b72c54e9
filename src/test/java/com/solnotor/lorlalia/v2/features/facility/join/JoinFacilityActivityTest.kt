package com.solnotor.lorlalia.v2.features.facility.join

import android.content.Intent
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Joining a club the way the club finder opens it (auto-join): for a member of the club the screen
 * loads the club, joins it through the server, makes it the selected club and opens its home page.
 */
@RunWith(AppTestRunner::class)
class JoinFacilityActivityTest {

    @Test
    fun aMemberJoinsTheirClubAndLandsOnItsHomePage() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)

        val intent = JoinFacilityActivity.createIntent(app, "f-100", 0, "", true)
        Robolectric.buildActivity(JoinFacilityActivity::class.java, intent).setup()
        var next: Intent? = null
        Backend.await("the club's home page") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertEquals("FendaVia", next!!.getStringExtra("type"))
        assertEquals("f-100", FacilityConstants.facilityId)
    }
}
