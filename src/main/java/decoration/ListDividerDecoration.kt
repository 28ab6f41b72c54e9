package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider drawable between the rows (vertical) or columns (horizontal) of a list; the one
 * after the last item only when [setShowLastDivider] is true.
 */
class ListDividerDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        getDrawable(0).also { recycle() }
    }
    private var showLastDivider = true

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    fun setShowLastDivider(show: Boolean) {
        showLastDivider = show
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        return showLastDivider || position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (!hasDivider(parent, view)) return
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, d.intrinsicHeight)
        else outRect.set(0, 0, d.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom + child.translationY.toInt()
                d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + d.intrinsicHeight)
            } else {
                val left = child.right + child.translationX.toInt()
                d.setBounds(left, parent.paddingTop, left + d.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
    }
}
