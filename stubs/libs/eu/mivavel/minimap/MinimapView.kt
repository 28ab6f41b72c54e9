// Stand-in for the minimap view library (eu.mivavel.minimap): a small overview of a larger
// scrolling area, filled with the map colour, with a frame in the indicator colour over the part
// that is on screen.
package eu.mivavel.minimap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class MinimapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    // The visible part as fractions of the whole area: left, top, right, bottom.
    private val viewport = floatArrayOf(0f, 0f, 1f, 1f)

    fun setMapBackgroundColor(color: Int) {
        mapPaint.color = color
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    /** The part on screen, each side as a fraction (0..1) of the whole area. */
    fun setViewport(left: Float, top: Float, right: Float, bottom: Float) {
        viewport[0] = left.coerceIn(0f, 1f)
        viewport[1] = top.coerceIn(0f, 1f)
        viewport[2] = right.coerceIn(0f, 1f)
        viewport[3] = bottom.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, h, mapPaint)
        canvas.drawRect(viewport[0] * w, viewport[1] * h, viewport[2] * w, viewport[3] * h, indicatorPaint)
    }
}
