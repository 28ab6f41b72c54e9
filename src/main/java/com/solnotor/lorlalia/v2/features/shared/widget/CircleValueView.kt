/*
 * Draws a filled circle centred in the view with a short text value centred on it, coloured from
 * the app or facility palette depending on a boolean resource. Circle geometry is computed lazily
 * on the first draw that has a non-zero width and then cached. setValue measures the text once, so
 * onDraw can centre it vertically using the stored bounds. Setters only change paint state or
 * text, and the change shows on the next draw.
 */
package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Draws a filled circle with a centred text value.
 */
class CircleValueView : View {

    /**
     * Centre and radius in pixels, filled in once by onDraw and reused on every later draw.
     */
    private var centerX: Int = 0
    private var centerY: Int = 0
    private var radius: Int = 0
    /**
     * Fraction of the half-size used as the radius; at 1f the circle touches the shorter pair of
     * edges.
     */
    private var radiusScale: Float = 1f
    private val circlePaint = Paint()
    private val textPaint = Paint()
    /**
     * Bounds of the current text measured by setValue; onDraw uses their height for vertical
     * centring.
     */
    private var textBounds = Rect()
    private var text = ""
    /**
     * Set after the first sized draw; later size changes do not recompute centre or radius.
     */
    private var sized = false

    /**
     * Chooses facility primary and secondary colours when is_custom_app is true, otherwise the
     * main and accent colours; both constructors run the same setup.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val resources = getResources()
        val isCustomApp = resources.getBoolean(R.bool.is_custom_app)
        circlePaint.isAntiAlias = true
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = resources.getColor(if (isCustomApp) R.color.color_facility_primary else R.color.main_colour)
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        // Text size comes from a spacing dimension converted to whole pixels.
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.element_spacing_8dp).toFloat()
        textPaint.color = resources.getColor(if (isCustomApp) R.color.color_facility_secondary else R.color.accent_colour)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val resources = getResources()
        val isCustomApp = resources.getBoolean(R.bool.is_custom_app)
        circlePaint.isAntiAlias = true
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = resources.getColor(if (isCustomApp) R.color.color_facility_primary else R.color.main_colour)
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.element_spacing_8dp).toFloat()
        textPaint.color = resources.getColor(if (isCustomApp) R.color.color_facility_secondary else R.color.accent_colour)
    }

    override fun onDraw(canvas: Canvas) {
        // Skips drawing before layout has given the view a width, so the cached geometry is never
        // computed from zero size.
        if (width == 0) return
        if (!sized) {
            centerX = width / 2
            centerY = height / 2
            // Radius uses the smaller half, e.g. a 200x120 view gives centre (100, 60) and radius
            // 60 at scale 1.
            radius = (minOf(centerX, centerY) * radiusScale).toInt()
            sized = true
        }
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), circlePaint)
        // The baseline is moved down by half the text height, e.g. centreY 60 and 20px-tall bounds
        // put the baseline at 70, so the glyphs sit centred.
        canvas.drawText(text, centerX.toFloat(), (centerY + textBounds.height() / 2).toFloat(), textPaint)
    }

    fun setCircleColor(color: Int) {
        circlePaint.color = color
    }

    fun setValue(value: Int) {
        setValue(value.toString())
    }

    fun setValue(value: String) {
        text = value
        // A fresh Rect receives the measured bounds of the new text; an empty string gives zero
        // height, leaving the baseline at the centre.
        textBounds = Rect()
        textPaint.getTextBounds(value, 0, value.length, textBounds)
    }

    fun setValueColor(color: Int) {
        textPaint.color = color
    }

    companion object
}
