package com.solnotor.lorlalia.sdk.android.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * One tab of SolnotorTabLayout (view_routine_tab): a trapeze filled with the colour the tab layout
 * gives it; the selected tab is drawn at full height, the others slanted lower.
 */
class TabTrapezeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()

    var isActive: Boolean = false
        private set

    fun setFillColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun getFillColor(): Int = paint.color

    fun activate() {
        isActive = true
        invalidate()
    }

    fun deactivate() {
        isActive = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val top = if (isActive) 0f else h / 3f
        val slant = h / 2f
        path.reset()
        path.moveTo(0f, h)
        path.lineTo(slant, top)
        path.lineTo(w - slant, top)
        path.lineTo(w, h)
        path.close()
        canvas.drawPath(path, paint)
    }
}
