package app.colors

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Colour helpers of the screens: tinted icons and menu items, colour drawables, alpha and
 * lightness of a colour. A colour of 0 counts as "not set".
 */
object ContextColors {

    @JvmStatic
    fun isColorSet(@ColorInt color: Int): Boolean = color != 0

    /** Light colours (luminance above one half) need dark content on top of them. */
    @JvmStatic
    fun isLightColor(@ColorInt color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5

    /** The colour with its alpha scaled by [alpha] (0..1). */
    @JvmStatic
    @ColorInt
    fun applyAlpha(@ColorInt color: Int, alpha: Float): Int =
        ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha).toInt().coerceIn(0, 255))

    @JvmStatic
    fun resolveColor(context: Context, @ColorInt color: Int): Int = color

    @JvmStatic
    fun colorDrawable(context: Context, @ColorInt color: Int): Drawable = ColorDrawable(color)

    @JvmStatic
    fun getColorDrawable(context: Context, @ColorInt color: Int): Drawable = ColorDrawable(color)

    /** A copy of the drawable resource tinted with [color]; other users of the resource keep theirs. */
    @JvmStatic
    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable =
        tint(ContextCompat.getDrawable(context, drawableRes)!!, color)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable =
        getTintedDrawable(context, drawableRes, color)

    @JvmStatic
    fun tintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable =
        getTintedDrawable(context, drawableRes, color)

    /** The activity's "up" arrow (the action bar's navigation icon), tinted with [color]. */
    @JvmStatic
    fun tintedNavigationIcon(activity: Activity, @ColorInt color: Int): Drawable? {
        val attrs = activity.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.homeAsUpIndicator))
        val icon = attrs.getDrawable(0)
        attrs.recycle()
        return icon?.let { tint(it, color) }
    }

    @JvmStatic
    fun tintMenuIcon(item: MenuItem, @ColorInt color: Int) {
        item.icon?.let { item.icon = tint(it, color) }
    }

    @JvmStatic
    fun tintMenuItem(item: MenuItem, @ColorInt color: Int) = tintMenuIcon(item, color)

    @JvmStatic
    fun createHorizontalLayout(context: Context, width: Int, height: Int): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(width, height)
        }

    private fun tint(drawable: Drawable, @ColorInt color: Int): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
}
