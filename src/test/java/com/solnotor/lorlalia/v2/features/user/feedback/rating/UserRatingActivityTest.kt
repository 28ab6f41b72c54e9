package com.solnotor.lorlalia.v2.features.user.feedback.rating

import android.view.View
import app.ui.RatingPromptManager
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.user.feedback.UserFeedbackActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * Job #128, the rate-the-app prompt: after five class bookings Home's My Movement tab asks the
 * member to rate the app; a low mark opens the rating screen, whose four answers are submitted
 * (success page) and handed on to the feedback form (#127) by "continue".
 */
@RunWith(AppTestRunner::class)
class UserRatingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    private fun rate(screen: UserRatingActivity, row: Int, answer: Int) =
        screen.requireViewById<View>(row).requireViewById<View>(answer).performClick()

    @Test
    fun aLowMarkLeadsThroughTheRatingToTheFeedbackForm() {
        // as ClassBookingPresenter counts each booking
        repeat(5) { RatingPromptManager.sharedInstance!!.recordClassBooked() }
        Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.intentForPage(app, "MyMovement")).setup()
        Backend.await("the rating prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ratingButton2)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UserRatingActivity::class.java.name, opened.component!!.className)
        assertFalse(RatingPromptManager.sharedInstance!!.shouldShowRating())

        val screen = Robolectric.buildActivity(UserRatingActivity::class.java, opened).setup().get()
        val submit = screen.requireViewById<View>(R.id.submitButton)
        rate(screen, R.id.clubSatisfactionRating, R.id.userratingview_rating_positive)
        rate(screen, R.id.foodQualityRating, R.id.userratingview_rating_negative)
        rate(screen, R.id.foodPresentationRating, R.id.userratingview_rating_neutral)
        assertFalse("submit waits for every answer", submit.isEnabled)
        rate(screen, R.id.personalCoachingRating, R.id.userratingview_rating_neutral)
        submit.performClick()
        ShadowLooper.idleMainLooper()

        screen.requireViewById<View>(R.id.continueText).performClick()
        val form = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UserFeedbackActivity::class.java.name, form.intent.component!!.className)
        assertEquals(101, form.requestCode)
        assertEquals(3, form.intent.getIntExtra("feedback_workout", 0))
        assertEquals(1, form.intent.getIntExtra("feedback_results", 0))
        assertEquals(2, form.intent.getIntExtra("feedback_class_booking", 0))
    }
}
