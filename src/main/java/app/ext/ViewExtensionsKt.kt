package app.ext

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

/**
 * Make this view visible
 */
fun View.makeVisible() {
    if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
}

/**
 * Make this view invisible
 */
fun View.makeInvisible() {
    if (this.visibility != View.INVISIBLE) this.visibility = View.INVISIBLE
}

/**
 * Make this view gone
 */
fun View.makeGone() {
    if (this.visibility != View.GONE) this.visibility = View.GONE
}

/**
 * Set a dp height value directly in the height attribute
 * of the layout params
 */
fun View.setHeightDp(dp: Int) {
    // Truncates toward zero; 10dp at density 2.625 gives 26, not 26.25.
    layoutParams.height = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()
}

/**
 * Set a dp width value directly in the width attribute
 * of the layout params
 */
fun View.setWidthDp(dp: Int) {
    // Truncates like setHeightDp; layoutParams must be set already or this throws.
    layoutParams.width = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()
}

/**
 * Set the weight sum of this layout
 */
fun LinearLayout.setWeightSum(sum: Int) {
    weightSum = sum.toFloat()
}

/**
 * Set the width of the view to be a certain percent of the screens width
 */
fun View.setWidthPercent(percent: Int) {
    // Multiplies before dividing so integer division keeps precision; 50% of 1080 gives 540.
    layoutParams.width = percent * context.getScreenWidth() / 100
}

/**
 * Same rounding as setWidthPercent, but only returns the width.
 */
fun View.percentOfScreenWidth(percent: Int): Int = percent * context.getScreenWidth() / 100

/**
 * Set the view to [View.GONE] or [View.VISIBLE] based on a Boolean value
 */
fun View.setVisibleIf(visible: Boolean) {
    // Hidden views use GONE, so they take no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Toggle the visibility state of the view. Can be [View.GONE] or [View.VISIBLE]
 */
fun View.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/**
 * Toggle a rotation between [currentValue] and 0. If currently not rotated,
 * animate the rotation to [currentValue]; otherwise animate it back to 0
 */
fun View.toggleRotation(currentValue: Float) {
    // Only an exact rotation of 0 counts as unrotated; mid-animation values animate back to 0.
    animate().rotation(if (rotation == 0f) currentValue else 0f).start()
}

/**
 * Convert a dp value to a px value based off the device's DisplayMetrics
 */
fun View.dpToPx(dp: Int): Int {
    val scale = resources.displayMetrics.density
    // Adds 0.5 to round to nearest; 10dp at density 2.625 gives 26.75, then 26.
    return ((dp * scale) + .5f).toInt()
}

@ColorInt
fun View.getThemeColor(@ColorRes color: Int): Int = ContextCompat.getColor(context, color)

@Dimension
fun View.getDimenPx(@DimenRes dimen: Int): Int = resources.getDimensionPixelSize(dimen)

/**
 * Tint a menu icon with the specified color
 */
fun MenuItem.tintMenuIcon(@ColorInt color: Int) {
    // Assigns the wrapped drawable back, since wrap may return a different object.
    icon?.let { icon = tintDrawable(it, color) }
}

fun tintDrawable(drawable: Drawable, @ColorInt color: Int): Drawable {
    val drawableCompat = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(drawableCompat, color)
    return drawableCompat
}

@ColorInt
fun withAlpha(
    @ColorInt color: Int,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float
): Int = Color.argb((Color.alpha(color) * alpha).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
