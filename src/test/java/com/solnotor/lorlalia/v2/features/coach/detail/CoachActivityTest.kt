package com.solnotor.lorlalia.v2.features.coach.detail

import android.view.View
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.coach.chat.CoachChatActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #106, coach profile: CoachActivity for a coach of the member's club shows the coach's name
 * (from the member's coaches, Core/User/MyCoaches), and its chat row opens the coach chat.
 */
@RunWith(AppTestRunner::class)
class CoachActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun theCoachsProfileShowsTheNameAndOpensTheChat() {
        val screen = Robolectric.buildActivity(CoachActivity::class.java, CoachActivity.createIntent(app, "u-9001")).setup().get()

        Backend.await("the coach's name") { screen.requireViewById<TextView>(R.id.textCoachName).text.toString() == "Giulia Bianchi" }

        screen.requireViewById<View>(R.id.layoutCoachChat).performClick()
        assertEquals(CoachChatActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
