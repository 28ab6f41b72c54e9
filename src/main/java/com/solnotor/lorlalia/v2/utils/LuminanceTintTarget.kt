/*
 * A Picasso callback that reads the bitmap loaded into imageView and lets a subclass tint its UI
 * for a dark or light image. On success, onSuccess passes the bitmap to updateTint, which builds a
 * Palette and generates it asynchronously. The result goes to onPaletteGenerated, which calls
 * setDarkTint. With applyPalette set, only the top 100dp of the image is sampled, for at most
 * three colours.
 */
package com.solnotor.lorlalia.v2.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import com.squareup.picasso.Callback
import app.ext.dpToPx

abstract class LuminanceTintTarget(private val imageView: ImageView,private val applyPalette: Boolean = false) : Callback {

    companion object {

        /**
         * A dominant swatch with luminance below 0.5 counts as dark. A null palette or a missing
         * dominant swatch gives false.
         */
        private fun onPaletteGenerated(luminanceTintTarget: LuminanceTintTarget, palette: Palette?) {
            palette?.let {
                it.dominantSwatch?.let { swatch ->
                    luminanceTintTarget.setDarkTint(ColorUtils.calculateLuminance(swatch.rgb) < 0.5)
                } ?: let {
                    luminanceTintTarget.setDarkTint(false)
                }
            } ?: let {
                luminanceTintTarget.setDarkTint(false)
            }

        }
    }

    /**
     * Receives true when the image's dominant colour is dark, and may be called after onSuccess
     * has returned.
     */
    abstract fun setDarkTint(isDark: Boolean)

    // Target-style hooks a screen may override (FeaturedClassActivity); this Callback form has no load start.
    open fun onLoadStarted() {}

    open fun onLoadCleared() {}

    override fun onError() {
    }

    override fun onSuccess() {
        // The ImageView must hold a BitmapDrawable once Picasso reports success, or the cast
        // throws.
        val drawable: BitmapDrawable = imageView.drawable.let {
            it as BitmapDrawable
        }
        val bitmap = drawable!!.bitmap
        updateTint(bitmap)
    }

    private fun updateTint(bitmap: Bitmap) {
        var paletteBuilder = Palette.from(bitmap)

        if (applyPalette) {
            // clearFilters drops Palette's default colour filters, and the region spans the full
            // width but only the top 100dp converted to pixels.
            paletteBuilder = paletteBuilder.maximumColorCount(3)
                .clearFilters()
                .setRegion(0, 0, bitmap.width, 100.dpToPx())
        }

        // The listener is called later with the result, not during this call.
        paletteBuilder.generate { palette -> onPaletteGenerated(this, palette) }
    }
}
