package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Adds [spacing] on the horizontal axis (left/right), the vertical axis (top/bottom) or both: before
 * the first item, after the last one and before each item but the first, each only when included.
 * Several of these can be added to one list; their offsets add up.
 */
class SpacingItemDecoration(
    private val spacing: Int,
    private val isHorizontal: Boolean = false,
    private val vertical: Boolean = true
) : RecyclerView.ItemDecoration() {

    private var first = false
    private var last = false
    private var between = false

    fun includeFirst(include: Boolean) = apply { first = include }

    fun includeLast(include: Boolean) = apply { last = include }

    fun includeBetween(include: Boolean) = apply { between = include }

    private var around = false
    private var divider: Paint? = null

    /** Spacing between the items, and before the first and after the last one when [include]. */
    fun includeEdge(include: Boolean) = apply { between = true; first = include; last = include }

    fun setIncludeEdge(include: Boolean) {
        includeEdge(include)
    }

    /** Each item also gets half the spacing on both sides across the list. */
    fun setDrawAround(drawAround: Boolean) {
        around = drawAround
    }

    /** Spacing between the items with a thin line drawn in the middle of each gap. */
    fun hasDivider(hasDivider: Boolean) = apply { between = true; divider = if (hasDivider) Paint() else null }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val before = (first && position == 0) || (between && position > 0)
        val after = last && position == count - 1
        if (isHorizontal) {
            if (before) outRect.left = spacing
            if (after) outRect.right = spacing
        }
        if (vertical) {
            if (before) outRect.top = spacing
            if (after) outRect.bottom = spacing
        }
        if (around) {
            if (isHorizontal) { outRect.top = spacing / 2; outRect.bottom = spacing / 2 }
            if (vertical) { outRect.left = spacing / 2; outRect.right = spacing / 2 }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val paint = divider ?: return
        paint.color = ContextCompat.getColor(parent.context, R.color.dividerColor)
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isHorizontal) {
                val x = child.left - spacing / 2f
                c.drawLine(x, child.top.toFloat(), x, child.bottom.toFloat(), paint)
            } else if (vertical) {
                val y = child.top - spacing / 2f
                c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
            }
        }
    }
}
