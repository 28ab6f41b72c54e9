package sportmedia

import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2

/**
 * Pictures of the specific sports (training goals) offered in the programme wizard.
 */
object SportImages {

    /** The goal's own picture address; a goal without one gives "", which loads nothing. */
    @JvmStatic
    fun pictureUrl(sport: SpecificGoal2): String = sport.picture.orEmpty()
}
