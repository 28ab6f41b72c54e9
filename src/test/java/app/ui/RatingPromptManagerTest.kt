package app.ui

import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * The rules the rate-the-app prompt (#128) rests on: five class bookings make the member eligible;
 * "not now" starts the count over; a high mark closes the prompt for good without the rating
 * screen, also for the manager of a later start.
 */
@RunWith(AppTestRunner::class)
class RatingPromptManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var prompt: RatingPromptManager

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        prompt = RatingPromptManager.sharedInstance!!
    }

    private fun book(times: Int) = repeat(times) { prompt.recordClassBooked() }

    private fun shown(host: DialogHostActivity): MaterialDialog {
        prompt.showRatingDialog(host)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun notNowStartsTheCountOver() {
        book(5)
        assertTrue(prompt.shouldShowRating())

        shown(DialogHostActivity.start()).getActionButton(WhichButton.NEGATIVE).performClick()

        assertFalse(prompt.shouldShowRating())
        book(4)
        assertFalse(prompt.shouldShowRating())
        book(1)
        assertTrue(prompt.shouldShowRating())
    }

    @Test
    fun aHighMarkClosesThePromptForGoodWithoutTheRatingScreen() {
        book(5)
        val host = DialogHostActivity.start()

        shown(host).findViewById<View>(R.id.ratingButton5)!!.performClick()

        assertNull(shadowOf(app).nextStartedActivity)
        book(5)
        assertFalse(prompt.shouldShowRating())
        // a later start reads the shown flag back
        RatingPromptManager.sharedInstance = null
        val next = RatingPromptManager.getOrCreate(app)
        repeat(5) { next.recordClassBooked() }
        assertFalse(next.shouldShowRating())
    }
}
