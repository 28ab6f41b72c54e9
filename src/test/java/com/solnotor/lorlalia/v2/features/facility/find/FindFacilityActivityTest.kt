package com.solnotor.lorlalia.v2.features.facility.find

import android.app.Activity
import android.content.Intent
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Finding a club (not a custom app): the screen asks the server for the member's clubs and, with
 * exactly one, goes straight on to joining it, waiting for the join screen's answer.
 */
@RunWith(AppTestRunner::class)
class FindFacilityActivityTest {

    @Test
    fun aMemberWithOneClubGoesOnToJoinIt() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)

        val screen = Robolectric.buildActivity(FindFacilityActivity::class.java, Intent(app, FindFacilityActivity::class.java)).setup().get()
        var next: Intent? = null
        Backend.await("the join screen") {
            next = shadowOf(screen).peekNextStartedActivityForResult()?.intent
            next != null
        }
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(116, started.requestCode)
        assertEquals(JoinFacilityActivity::class.java.name, next!!.component!!.className)
        assertEquals("f-100", next!!.getStringExtra("facilityId"))
        assertTrue(next!!.getBooleanExtra("autoJoin", false))
    }

    @Test
    fun aClubPickedFromTheListIsJoinedWithACloseButtonAndItsAnswerLeadsToTheDefaultClub() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val screen = Robolectric.buildActivity(FindFacilityActivity::class.java, Intent(app, FindFacilityActivity::class.java)).setup().get()
        Backend.await("the member's club lookup") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        shadowOf(screen).nextStartedActivityForResult

        // the list hands the picked club to the screen
        screen.onFacilityClicked(Facility3().setId("f-200"))
        val picked = shadowOf(screen).nextStartedActivityForResult
        assertEquals("f-200", picked.intent.getStringExtra("facilityId"))
        assertEquals(R.drawable.solnotor_close, picked.intent.getIntExtra("closeResource", 0))

        // whatever the join screen answers, a picked club in a non-custom app goes on to the default club
        shadowOf(screen).receiveResult(picked.intent, Activity.RESULT_CANCELED, null)
        val next = shadowOf(screen).nextStartedActivityForResult
        assertEquals(116, next.requestCode)
        assertEquals("bd879bcd-ae46-46d1-8f8f-25f53505e46b", next.intent.getStringExtra("facilityId"))
        assertEquals(0, next.intent.getIntExtra("closeResource", -1))
    }
}
