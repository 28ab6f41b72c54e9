// Stand-in for the progress-indicator-view library (eu.mivavel.progressindicatorview): a horizontal
// bar filled to progress / max in selectedColor over unselectedColor.
package eu.mivavel.progressindicatorview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ProgressIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class State { STOP, FORWARD, BACKWARD }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var max: Int = 100
        set(value) { field = value; invalidate() }

    var progress: Int = 0
        set(value) { field = value; invalidate() }

    var selectedColor: Int = 0
        set(value) { field = value; invalidate() }

    var unselectedColor: Int = 0
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        paint.color = unselectedColor
        canvas.drawRect(0f, 0f, w, h, paint)
        val done = if (max > 0) w * progress.coerceIn(0, max) / max else 0f
        paint.color = selectedColor
        canvas.drawRect(0f, 0f, done, h, paint)
    }
}
