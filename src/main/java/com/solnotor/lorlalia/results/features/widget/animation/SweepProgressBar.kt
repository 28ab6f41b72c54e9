/*
 * Draws a gradient ring that fades from transparent to one colour, and clips the canvas to half
 * the view depending on progress. ratio controls how many transparent stops come before the
 * colour.
 */
package com.solnotor.lorlalia.results.features.widget.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import com.solnotor.lorlalia.v2.utils.extension.getHeaderColor
import kotlin.math.max
import app.results.CodeConstants
import app.widget2.getSweepAngle

class SweepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ProgressBar(context, attrs, defStyle) {

    private val defaultColor: Int = context.getHeaderColor()
    private val clipRect = Rect()

    /**
     * The value is clamped to at least 2. All stops are transparent except the last, which takes
     * the tint or the header colour, so ratio 5 gives four transparent stops and then that colour.
     */
    var ratio: Int = 5
        set(value) {
            field = max(2, value)
            (progressDrawable as RotateDrawable).let {
                (it.drawable as GradientDrawable).colors =
                    IntArray(field) { i -> if (i == field - 1) progressTintList?.defaultColor ?: defaultColor else 0 }
            }
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, CodeConstants.codes).let {
            // The initial 5 is written straight to the field, so this setter call is what first
            // colours the gradient.
            ratio = it.getInteger(0, 5)
            it.recycle()
        }
    }

    /**
     * Between middle and twice middle no clip applies and the whole drawable shows. Progress 0
     * draws nothing, and restoreToCount keeps the clips from reaching later drawing.
     */
    override fun onDraw(canvas: Canvas) {
        val s = canvas.save()

        val sweepAngle = (progressDrawable as RotateDrawable).getSweepAngle()
        val middle = 180 * (max / sweepAngle)

        // Draw only the right half before the sweep passes 180 degrees and only the left half past twice that
        if (ratio > 2) {
            if (progress < middle) {
                clipRect.set(width / 2, 0, width, height)
                canvas.clipRect(clipRect)
            }

            if (progress > middle * 2) {
                clipRect.set(0, 0, width / 2, height)
                canvas.clipRect(clipRect)
            }
        }

        if (progress > 0) {
            super.onDraw(canvas)
        }

        canvas.restoreToCount(s)
    }
}
