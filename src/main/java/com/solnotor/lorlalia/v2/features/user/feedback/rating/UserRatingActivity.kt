/*
 * Runs the rating flow: it shows UserRatingFragment and then reacts to two view-model streams. A
 * non-null survey result is logged to analytics, with each rating mapped to 0, 1 or 2, and the
 * fragment is replaced by SuccessFragment. A non-null tellUsMore value opens UserFeedbackActivity
 * with request code 101 and the view model's current args, and when that screen returns this
 * activity finishes. Back is honoured only while the rating fragment reports its submission idle.
 */
package com.solnotor.lorlalia.v2.features.user.feedback.rating

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.UserRating
import com.solnotor.lorlalia.v2.features.user.feedback.UserFeedbackActivity
import com.solnotor.lorlalia.v2.utils.extension.setCloseIcon
import feedback.FeedbackViewModel
import kotlinx.android.synthetic.main.activity_user_rating.*
import app.feedback.SuccessFragment
import app.feedback.UserRatingFragment

/**
 * Activity for feedback (i.e. user rating) flow.
 */
class UserRatingActivity : BaseActivity() {

    /** View model. */
    private val viewModel: FeedbackViewModel by lazy { ViewModelProvider(this).get(FeedbackViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_rating)
        setupToolbarWithAppColor(toolbar, true, true, true)
        supportActionBar?.setCloseIcon(this)

        setFragment(UserRatingFragment.newInstance())

        // Both observers are bound to this activity's lifecycle, and their handlers ignore null
        // values.
        viewModel.surveyResult.observe(this, ::handleSurveyResult)
        viewModel.tellUsMore.observe(this, ::onTellUsMoreResult)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code of the "tell us more" feedback screen
        if (requestCode == 101) {
            // This check does not look at resultCode, so cancelling the feedback screen also
            // closes the rating flow.
            finish()
        }
    }

    override fun onBackPressed() {
        val fragment = findFragmentByClass<UserRatingFragment>(UserRatingFragment::class.java)
        // When no UserRatingFragment is found, as after the swap to SuccessFragment, or a
        // submission is not idle, back does nothing.
        if (fragment != null && fragment.isSubmitIdle()) {
            super.onBackPressed()
        }
    }

    // PRIVATE FUNCTIONS
    /**
     * Handle the result of the user rating.
     */
    private fun handleSurveyResult(result: FeedbackViewModel.FeedbackArgs?) {
        if (result != null) {
            AnalyticsTracker.requireInstance().logEventWithCounts(
                "tappedOnSurvey",
                mapOf(
                    "workout" to mapRatingToOption(result.workout),
                    "results" to mapRatingToOption(result.results),
                    "classBooking" to mapRatingToOption(result.classBooking),
                    "outdoorTracking" to mapRatingToOption(result.outdoorTracking)
                )
            )
            setFragment(SuccessFragment.newInstance())
        }
    }

    /**
     * Convert rating to the analytics option.
     */
    private fun mapRatingToOption(rating: Int): Int {
        // Example: Positive maps to 2 and Negative to 0, and every other value, including unrated
        // ones, maps to 1.
        return when (rating) {
            UserRating.Positive.value -> 2
            UserRating.Negative.value -> 0
            else -> 1
        }
    }

    private fun onTellUsMoreResult(result: Boolean?) {
        if (result != null) {
            AnalyticsTracker.requireInstance().logEventWithParams("tappedOnTellUsMore", emptyMap())
            // The request code 101 must match the check in onActivityResult.
            startActivityForResult(UserFeedbackActivity.IntentFactory.createIntent(this, viewModel.toFeedbackArgs()), 101)
        }
    }

    // IntentFactory
    /**
     * Factory method that creates the [Intent][android.content.Intent] used to start the current activity.
     */
    companion object IntentFactory {
        // EXTERNALLY AVAILABLE METHODS
        fun createIntent(context: Context) =
            Intent(context, UserRatingActivity::class.java)

        /**
         * Delegates to createIntent, so both names build the same intent.
         */
        fun newIntent(context: Context) = createIntent(context)
    }
}
