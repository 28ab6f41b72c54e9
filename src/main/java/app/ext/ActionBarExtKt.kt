package app.ext

import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import app.colors.ContextColors
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Shows the up (back) arrow in the given colour.
 */
fun ActionBar.setHomeAsUpColor(@ColorInt color: Int) {
    setHomeAsUpIndicator(ContextColors.getTintedDrawable(themedContext, R.drawable.ic_back, color))
}
