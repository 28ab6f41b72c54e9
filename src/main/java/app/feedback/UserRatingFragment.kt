/*
 * Collects four ratings from UserRatingView widgets and enables the submit button only once each
 * has a value. onViewCreated first puts every rating view into the map with a null value and then
 * gives them one shared listener. Each change stores the rating and recomputes the button state.
 * On submit, each value is read back by finding its view by id again and passed to the
 * activity-scoped FeedbackViewModel as a RatingSubmission. onDestroyView empties the map, so a
 * recreated view starts with no ratings.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.data.user.local.model.UserRating
import com.solnotor.lorlalia.v2.features.user.feedback.shared.view.UserRatingView
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.setDoneIconWhenLaidOut
import app.ext.getColorRes
import feedback.FeedbackViewModel
import app.ui3.BaseMenuFragment

class UserRatingFragment : BaseMenuFragment() {

    // Each rating view with its selected rating, null while nothing is selected.
    private val ratings: MutableMap<UserRatingView?, UserRating?> = mutableMapOf()
    /**
     * The map is keyed by view instance, so a change from a view that was never put into the map
     * still adds an entry. The button is looked up through the fragment's current view, so nothing
     * happens once the view is gone.
     */
    private val ratingListener: UserRatingView.UserRatingListener =  object: UserRatingView.UserRatingListener {
        override fun onRatingChanged(view: UserRatingView, rating: UserRating?) {
            ratings[view] = rating
            this@UserRatingFragment.view?.findViewById<RoundButton>(R.id.submitButton)?.also {
                setButtonState(it, hasAllRatings())
            }
        }
    }

    private val viewModel: FeedbackViewModel by lazy { ViewModelProvider(activity!!).get(FeedbackViewModel::class.java) }

    /**
     * True when no entry is null; an empty map also gives true.
     */
    private fun hasAllRatings(): Boolean = !ratings.any { it.value == null }

    private fun onSubmitClicked(view: View) {
        // A view that is absent from the map or has no rating falls back to Neutral's value.
        val defaultRating: Int = UserRating.Neutral.value
        val submission = FeedbackViewModel.RatingSubmission(
            club_satisfaction_rating = ratings[this.view?.findViewById(R.id.clubSatisfactionRating)]?.value ?: defaultRating,
            food_quality_rating = ratings[this.view?.findViewById(R.id.foodQualityRating)]?.value ?: defaultRating,
            food_presentation_rating = ratings[this.view?.findViewById(R.id.foodPresentationRating)]?.value ?: defaultRating,
            personal_coaching_rating = ratings[this.view?.findViewById(R.id.personalCoachingRating)]?.value ?: defaultRating
        )
        viewModel.submitRatings(submission)
    }


    /**
     * The button argument only supplies the context for colours; the state is applied to the view
     * found by R.id.submitButton.
     */
    private fun setButtonState(button: Button, isEnabled: Boolean) {
        // Enabled shows the done icon in the app's main colour; disabled shows it in
        // action_colour.
        if (isEnabled) {
            view?.findViewById<RoundButton>(R.id.submitButton)
                ?.let { it.setDoneIconWhenLaidOut(button.context.getMainColorForApp()) }
            view?.findViewById<RoundButton>(R.id.submitButton)?.apply { this.isEnabled = true }

        } else {
            view?.findViewById<RoundButton>(R.id.submitButton)?.isEnabled = false
            view?.findViewById<RoundButton>(R.id.submitButton)
                ?.let { it.setDoneIconWhenLaidOut(button.context.getColorRes(R.color.action_colour)) }
        }
    }

    fun isSubmitIdle(): Boolean {
        // Reports idle unless the button exists and is loading, so with no view this returns true.
        return !(view?.findViewById<RoundButton>(R.id.submitButton)?.isLoading() ?: false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain all four ids: a missing one stores a null key, and the !! below
        // then throws.
        for (userRating in setOf(
            this.view?.findViewById<UserRatingView>(R.id.clubSatisfactionRating),
            this.view?.findViewById<UserRatingView>(R.id.foodQualityRating),
            this.view?.findViewById<UserRatingView>(R.id.foodPresentationRating),
            this.view?.findViewById<UserRatingView>(R.id.personalCoachingRating)
        )) {
            ratings[userRating] = null
        }

        // The button starts disabled because every seeded value is still null.
        this.view?.findViewById<RoundButton>(R.id.submitButton)?.apply { setButtonState(this, false) }
        this.view?.findViewById<RoundButton>(R.id.submitButton)?.apply {
            setOnClickListener { onSubmitClicked(it) }
        }

        // Listeners are attached only after seeding, so hasAllRatings already counts all four
        // entries when the first change arrives.
        for ((rating, _) in ratings) {
            rating!!.setUserRatingSelectedListener(ratingListener)
        }
    }

    override fun onDestroyView() {
        // Drops the entries that reference the destroyed view's widgets.
        ratings.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): UserRatingFragment = UserRatingFragment()
    }
}
