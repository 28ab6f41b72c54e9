package feedback

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource2
import app.user.UserService
import com.solnotor.lorlalia.sdk.android.core.model.FeedbackTypes
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.UserFeedbackTopic
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import io.UserRepository2

/**
 * The feedback flow, shared by UserRatingActivity and its fragments: the four ratings are
 * submitted (surveyResult), "continue" asks for more (tellUsMore), and UserFeedbackActivity sends
 * the message with the ratings to the selected facility.
 */
class FeedbackViewModel : ViewModel() {

    /** The four ratings as the rating form names them (UserRating values). */
    data class RatingSubmission(
        val club_satisfaction_rating: Int,
        val food_quality_rating: Int,
        val food_presentation_rating: Int,
        val personal_coaching_rating: Int
    )

    /** The ratings sent with a feedback message, in the server's order; 0 means not rated. */
    data class FeedbackArgs(
        val workout: Int = 0,
        val results: Int = 0,
        val classBooking: Int = 0,
        val outdoorTracking: Int = 0
    ) {
        fun putExtras(intent: Intent) {
            intent.putExtra(EXTRA_WORKOUT, workout)
            intent.putExtra(EXTRA_RESULTS, results)
            intent.putExtra(EXTRA_CLASS_BOOKING, classBooking)
            intent.putExtra(EXTRA_OUTDOOR_TRACKING, outdoorTracking)
        }

        companion object {
            private const val EXTRA_WORKOUT = "feedback_workout"
            private const val EXTRA_RESULTS = "feedback_results"
            private const val EXTRA_CLASS_BOOKING = "feedback_class_booking"
            private const val EXTRA_OUTDOOR_TRACKING = "feedback_outdoor_tracking"

            /** Null when the intent carries no ratings. */
            fun fromIntent(intent: Intent): FeedbackArgs? =
                if (!intent.hasExtra(EXTRA_WORKOUT)) null else FeedbackArgs(
                    intent.getIntExtra(EXTRA_WORKOUT, 0),
                    intent.getIntExtra(EXTRA_RESULTS, 0),
                    intent.getIntExtra(EXTRA_CLASS_BOOKING, 0),
                    intent.getIntExtra(EXTRA_OUTDOOR_TRACKING, 0)
                )
        }
    }

    private val survey = MutableLiveData<FeedbackArgs?>()
    val surveyResult: LiveData<FeedbackArgs?> = survey

    private val tellUsMoreRequest = MutableLiveData<Boolean?>()
    val tellUsMore: LiveData<Boolean?> = tellUsMoreRequest

    fun submitRatings(submission: RatingSubmission) {
        survey.value = FeedbackArgs(
            submission.club_satisfaction_rating,
            submission.food_quality_rating,
            submission.food_presentation_rating,
            submission.personal_coaching_rating
        )
    }

    fun onContinue() {
        tellUsMoreRequest.value = true
    }

    /** The submitted ratings, to go with the feedback message; null before a submit. */
    fun toFeedbackArgs(): FeedbackArgs? = survey.value

    fun sendFeedback(
        context: Context,
        message: String,
        topic: UserFeedbackTopic,
        args: FeedbackArgs?
    ): LiveData<Resource2<Boolean>> {
        val appContext = context.applicationContext
        val repository = UserRepository2(appContext, UserStorage(appContext), UserService(appContext, AppVersionConfig))
        return repository.sendUserFeedback(
            FacilityConstants.facilityId,
            message,
            topic,
            args?.workout,
            args?.results,
            args?.classBooking,
            args?.outdoorTracking,
            FeedbackTypes.Club
        )
    }
}
