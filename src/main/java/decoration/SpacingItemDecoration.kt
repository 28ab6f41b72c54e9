package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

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
    }
}
