package aspiration

import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationItem
import kotlin.math.roundToInt

/**
 * The share label of an aspiration bar: its weight as a whole percentage, e.g. 42.6 gives "43%".
 */
object AspirationLabels {
    fun label(item: AspirationItem): String = "${item.getValue().roundToInt()}%"
}
