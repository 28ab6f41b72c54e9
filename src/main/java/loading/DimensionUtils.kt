package loading

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Dimension conversions at the device density, for code that has no context at hand.
 */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)
}
