package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Puts [spacing] pixels between the items of a list: across the list when [isHorizontal], down it
 * when [vertical]. With the edge included the first and last items get the spacing on their outer
 * side too; drawn around, every item gets half of it on both sides across the list as well. A
 * decoration with a divider draws a thin line in the middle of each gap.
 */
class SpacingItemDecoration(
    private val spacing: Int,
    private val isHorizontal: Boolean,
    private val vertical: Boolean
) : RecyclerView.ItemDecoration() {

    private var edge = false
    private var around = false
    private var divider: Paint? = null

    fun includeEdge(include: Boolean): SpacingItemDecoration = apply { edge = include }

    fun setIncludeEdge(include: Boolean) {
        edge = include
    }

    fun setDrawAround(drawAround: Boolean) {
        around = drawAround
    }

    fun hasDivider(hasDivider: Boolean): SpacingItemDecoration = apply {
        divider = if (hasDivider) Paint() else null
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == state.itemCount - 1
        if (isHorizontal) {
            outRect.left = if (position == 0) (if (edge) spacing else 0) else 0
            outRect.right = if (!last || edge) spacing else 0
            if (around) {
                outRect.top = spacing / 2
                outRect.bottom = spacing / 2
            }
        }
        if (vertical) {
            outRect.top = if (position == 0) (if (edge) spacing else 0) else outRect.top
            outRect.bottom = if (!last || edge) spacing else 0
            if (around) {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val paint = divider ?: return
        paint.color = ContextCompat.getColor(parent.context, R.color.dividerColor)
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (isHorizontal) {
                val x = child.right + spacing / 2f
                c.drawLine(x, child.top.toFloat(), x, child.bottom.toFloat(), paint)
            } else if (vertical) {
                val y = child.bottom + spacing / 2f
                c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
            }
        }
    }
}
