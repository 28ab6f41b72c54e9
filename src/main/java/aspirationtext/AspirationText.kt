package aspirationtext

import android.graphics.Color
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationProfile

/** The profile's main aspiration, then its secondary one. */
fun AspirationProfile.label(): String? =
    listOfNotNull(mainAspiration, secondaryAspiration).joinToString(" / ").ifEmpty { null }

/** Header shade of the aspiration programmes: clear at the top, dark at the bottom. */
fun AspirationProfile.gradientColors(): IntArray = intArrayOf(Color.TRANSPARENT, Color.argb(0xCC, 0, 0, 0))
