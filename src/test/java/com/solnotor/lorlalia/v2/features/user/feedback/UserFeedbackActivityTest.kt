package com.solnotor.lorlalia.v2.features.user.feedback

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.solnotor.lorlalia.kinectivefitnessclub.R
import constants.FacilityConstants
import feedback.FeedbackViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #127, send feedback, as the More tab's "Feedback" row and the rating flow open the form: a
 * topic and a message reach the club (Core/User/SendNotifyEmail) with the ratings the form was
 * given; a blank message sends nothing, and a refusal keeps the form open behind an error.
 */
@RunWith(AppTestRunner::class)
class UserFeedbackActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun form(args: FeedbackViewModel.FeedbackArgs? = null): UserFeedbackActivity =
        Robolectric.buildActivity(UserFeedbackActivity::class.java, UserFeedbackActivity.createIntent(app, args)).setup().get()

    private fun UserFeedbackActivity.fill(topic: Int, message: String) {
        val topics = requireViewById<Spinner>(R.id.topic_spinner)
        topics.setSelection((0 until topics.count).first { topics.getItemAtPosition(it) == getString(topic) })
        requireViewById<EditText>(R.id.feedback_text).setText(message)
    }

    @Test
    fun aMessageWithItsRatingsReachesTheClub() {
        val screen = form(FeedbackViewModel.FeedbackArgs(workout = 3, results = 2, classBooking = 1, outdoorTracking = 2))
        screen.fill(R.string.rating_class_booking, "The booking page was slow.")

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_send))

        Backend.await("the feedback to be sent") { screen.isFinishing }
        assertEquals(app.getString(R.string.feedback_success_message), ShadowToast.getTextOfLatestToast())
        val kept = StubServer.get().dump("feedback")
        assertTrue(kept, kept.contains("The booking page was slow.") && kept.contains("ClassBooking") && kept.contains("f-100"))
        assertTrue(kept, kept.replace(" ", "").contains("\"classbooking\":1"))
    }

    @Test
    fun aBlankMessageSendsNothing() {
        val screen = form()
        screen.fill(R.string.rating_results, "   ")

        shadowOf(screen).clickMenuItem(R.id.action_send)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertFalse(screen.isFinishing)
        assertEquals("[]", StubServer.get().dump("feedback").replace("null", "[]"))
    }

    @Test
    fun aRefusedMessageKeepsTheFormBehindAnError() {
        FacilityConstants.facilityId = "f-999"
        val screen = form()
        screen.fill(R.string.rating_workout_experience, "Too few bikes.")

        shadowOf(screen).clickMenuItem(R.id.action_send)

        Backend.await("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(screen.isFinishing)
        // the form shows again to edit or retry
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.content).visibility)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.loading_view).visibility)
    }
}
