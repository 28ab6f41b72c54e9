package fonts

import android.graphics.Typeface
import android.widget.TextView

/**
 * Applies the custom fonts that a style names: a font is a file in the app's assets, e.g.
 * "fonts/Brand-Bold.ttf". A font that cannot be loaded leaves the text view's typeface as it is.
 */
object MyWellnessStyleManager {
    private val cache = HashMap<String, Typeface>()

    fun applyFont(font: String, textView: TextView) {
        val typeface = synchronized(cache) {
            cache[font] ?: try {
                Typeface.createFromAsset(textView.context.assets, font).also { cache[font] = it }
            } catch (e: RuntimeException) {
                null
            }
        } ?: return
        textView.typeface = typeface
    }
}
