/*
 * Counts user actions in a private SharedPreferences file and decides when to ask the user to rate
 * the app. getOrCreate hands out one shared instance, which loads the stored counters and the
 * shown flag when it is built. Each record call bumps and stores one counter, and it marks the
 * user eligible once that counter reaches its threshold. shouldShowRating combines that
 * eligibility with the stored shown flag. The answers in showRatingDialog either mark the prompt
 * as shown or, on "not now", reset every counter so eligibility has to be earned again.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.user.feedback.rating.UserRatingActivity
import constants.FacilityConstants

/**
 * Rating local requests counts and determined eligibility to rate the app. Shows the dialog asking if the user wants to rate the app.
 */
class RatingPromptManager private constructor(private val prefs: SharedPreferences) {

    private var workoutCount: Int = 0
    private var classBookedCount: Int = 0
    private var resultsCount: Int = 0
    private var outdoorCount: Int = 0

    /**
     * Eligibility lives only in memory: a new instance starts with it false even when stored
     * counts already meet a threshold, and it turns true only when a record call reaches one.
     */
    private var eligible = false
    private var ratingShown = false

    init {
        ratingShown = prefs.getBoolean(RATING_PREF, false)

        workoutCount = prefs.getInt(WORKOUT_PREF, 0)
        classBookedCount = prefs.getInt(CLASS_PREF, 0)
        resultsCount = prefs.getInt(RESULTS_PREF, 0)
        outdoorCount = prefs.getInt(OUTDOOR_PREF, 0)

    }

    /**
     * Wipes every key in the preferences file but leaves the in-memory counters and flags
     * unchanged, so this instance keeps using its old values until a new one reads storage.
     */
    fun clear() = prefs.edit().clear().apply()

    fun shouldShowRating() =
        !ratingShown && eligible

    fun recordClassBooked() {
        // The prefix increment updates the field before it is written, so the stored value matches
        // the in-memory count; for example, the fifth booking stores 5 and meets CLASS_REQ.
        prefs.edit().putInt(CLASS_PREF, ++classBookedCount).apply()
        if (classBookedCount >= CLASS_REQ)
            markEligible()
    }

    fun recordOutdoor() {
        prefs.edit().putInt(OUTDOOR_PREF, ++outdoorCount).apply()
        // With OUTDOOR_REQ at 3, the third outdoor call stores 3 and makes the user eligible;
        // later calls keep it so.
        if (outdoorCount >= OUTDOOR_REQ)
            markEligible()
    }

    private fun markRatingShown() {
        ratingShown = true
        prefs.edit().putBoolean(RATING_PREF, ratingShown).apply()
    }

    fun recordWorkout() {
        prefs.edit().putInt(WORKOUT_PREF, ++workoutCount).apply()
        if (workoutCount >= WORKOUT_REQ)
            markEligible()
    }

    /**
     * Zeroes every counter and clears both flags, in memory and in storage, in one edit, so the
     * prompt can be shown again once a threshold is reached anew.
     */
    fun resetCounters() {
        workoutCount = 0
        classBookedCount = 0
        resultsCount = 0
        outdoorCount = 0

        eligible = false
        ratingShown = false
        prefs.edit()
            .putInt(WORKOUT_PREF, workoutCount)
            .putInt(CLASS_PREF, classBookedCount)
            .putInt(RESULTS_PREF, resultsCount)
            .putInt(OUTDOOR_PREF, outdoorCount)
            .putBoolean(RATING_PREF, ratingShown).apply()
    }

    private fun markEligible() {
        eligible = true
    }

    /**
     * Shows a dialog letting the user pick a rating from 1 to 5; picking one marks the rating as shown.
     * @param activity the host activity
     */
    fun showRatingDialog(activity: FragmentActivity) {
        val dialog = MaterialDialog(activity)
        with(dialog) {
            // Back presses and outside taps cannot close it, so the dialog ends only through "not
            // now" or a rating button.
            cancelable(false)
            cancelOnTouchOutside(false)
            lifecycleOwner(activity)
            customView(
                R.layout.dialog_user_rating,
                null,
                scrollable = false,
                noVerticalPadding = true,
                dialogWrapContent = true
            )
            // "Not now" resets all counters instead of marking the prompt shown, so the user can
            // be asked again later.
            negativeButton(
                R.string.not_now,
                click = { dialog ->
                    resetCounters()
                    dialog.dismiss()
                }
            )
            getCustomView()

            fun trackSatisfactionTap(rate: Int) {
                AnalyticsTracker.requireInstance().logEventWithCounts(
                    "tappedOnSatisfaction",
                    mapOf(RATE to rate)
                )
            }

            fun dismissRating() {
                markRatingShown()
                dialog.dismiss()
            }

            // Ratings 1 to 3 land here; the prompt is marked shown even when
            // FacilityConstants.isRatingDisabled() stops UserRatingActivity from opening.
            fun openRatingScreen() {
                dismissRating()
                if (!FacilityConstants.isRatingDisabled()) {
                    activity.startActivity(
                        UserRatingActivity.newIntent(
                            activity
                        )
                    )
                }
            }

            // Ratings 4 and 5 mark the prompt shown and then call onFeedbackDeferred, whose body
            // is empty.
            fun dismissAndCallback() {
                dismissRating()
                onFeedbackDeferred(activity)
            }

            // Each button first logs its number under the RATE key of the tappedOnSatisfaction
            // event, then runs its follow-up.
            findViewById<ImageButton>(R.id.ratingButton1).apply {
                setOnClickListener {
                    trackSatisfactionTap(1)
                    openRatingScreen()
                }
            }
            findViewById<ImageButton>(R.id.ratingButton2).apply {
                setOnClickListener {
                    trackSatisfactionTap(2)
                    openRatingScreen()
                }
            }
            findViewById<ImageButton>(R.id.ratingButton3).apply {
                setOnClickListener {
                    trackSatisfactionTap(3)
                    openRatingScreen()
                }
            }
            findViewById<ImageButton>(R.id.ratingButton4).apply {
                setOnClickListener {
                    trackSatisfactionTap(4)
                    dismissAndCallback()
                }
            }
            findViewById<ImageButton>(R.id.ratingButton5).apply {
                setOnClickListener {
                    trackSatisfactionTap(5)
                    dismissAndCallback()
                }
            }
            show()
        }
    }

    fun onFeedbackDeferred(activity: FragmentActivity) {
        // No action is taken for the higher ratings
    }

    companion object {

        private const val DEFAULT_PREF_KEY = "UserTrackingEvent"

        private const val WORKOUT_PREF = "Workout"
        private const val WORKOUT_REQ = Int.MAX_VALUE
        private const val CLASS_PREF = "ClassBooked"
        private const val CLASS_REQ = 5
        private const val RESULTS_PREF = "Results"
        private const val OUTDOOR_PREF = "Outdoor"
        private const val OUTDOOR_REQ = 3
        private const val RATING_PREF = "RatingShowed"

        @Volatile
        var sharedInstance: RatingPromptManager? = null
            @JvmStatic get

        private const val RATE = "type"

        /**
         * Returns sharedInstance when it is set; otherwise, while holding the companion object's
         * lock, it builds an instance over the private "UserTrackingEvent" preferences file and
         * stores it there.
         */
        fun getOrCreate(context: Context): RatingPromptManager =
            sharedInstance ?: synchronized(this) {
                RatingPromptManager(context.getSharedPreferences(DEFAULT_PREF_KEY, Context.MODE_PRIVATE))
                    .apply {
                        sharedInstance = this
                    }
            }
    }
}
