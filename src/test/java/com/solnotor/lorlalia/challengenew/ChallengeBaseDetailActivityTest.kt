package com.solnotor.lorlalia.challengenew

import android.view.View
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * A challenge notification opens the challenge's detail with the completed view: the stubs/ server's
 * ch-1 with its two participants and the member (u-1001, 1200 moves) in first place.
 */
@RunWith(AppTestRunner::class)
class ChallengeBaseDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    @Test
    fun aNotificationOpensTheChallengeWithTheMembersPosition() {
        val intent = ChallengeBaseDetailActivity.createIntent(app, "ch-1", isFromNotifications = true,
            shouldShowCompletedView = true)
        val screen = Robolectric.buildActivity(ChallengeBaseDetailActivity::class.java, intent).setup().get()

        val position = screen.findViewById<TextView>(R.id.challengePosition)!!
        Backend.await("the challenge's detail") { position.visibility == View.VISIBLE }
        assertEquals("January Moves", screen.findViewById<TextView>(R.id.challengeName)!!.text.toString())
        assertEquals(app.getString(R.string.challenge_manyParticipants, "2"),
            screen.findViewById<TextView>(R.id.challengeParticipants)!!.text.toString())
        assertEquals(app.getString(R.string.challenge_prize_position, "1°"), position.text.toString())
        // the member takes part already: no join
        assertEquals(View.GONE, screen.findViewById<View>(R.id.joinButton)!!.visibility)
    }
}
