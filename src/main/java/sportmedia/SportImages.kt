package sportmedia

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2

/**
 * Pictures of the specific sports (training goals) offered in the programme wizard.
 */
object SportImages {

    /** The goal's own picture address; a goal without one gives the app's placeholder picture. */
    @JvmStatic
    fun pictureUrl(sport: SpecificGoal2): String =
        sport.picture?.takeIf { it.isNotBlank() } ?: "android.resource://${R::class.java.`package`!!.name}/${R.drawable.placeholder}"
}
