package app.decoration

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Sizes items so that spanCount of them fill the list, with equal spacing around them.
class SpacingItemDecoration(private val spanCount: Int? = null, private val spacing: Int = 0) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager !is LinearLayoutManager) return

        // Last position is itemCount - 1; only that item gets trailing spacing.
        val itemCount = state.itemCount
        val itemPosition = parent.getChildAdapterPosition(view)
        // Without spanCount, all adapter items share the list, falling back to 1 when there is no
        // adapter.
        val mSpanCount = spanCount ?: parent.adapter?.itemCount ?: 1

        // Each item takes an equal share of the parent after spacing*(span+1) gaps; e.g. width
        // 1000, spacing 10, span 3: (1000-40)/3 = 320.
        if ((parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.HORIZONTAL) {
            //make each item fit to view
            view.layoutParams.width =
                (parent.measuredWidth - spacing * (mSpanCount + 1)) / mSpanCount

            // spacing for left
            outRect.left = spacing

            // spacing on right for last item
            if (itemPosition != RecyclerView.NO_POSITION && itemPosition == itemCount - 1) {
                // Every item has leading spacing, so only the last one needs trailing spacing to
                // close the row.
                outRect.right = spacing
            }
        } else {
            //make each item fit to view
            view.layoutParams.height =
                (parent.measuredHeight - spacing * (mSpanCount + 1)) / mSpanCount

            // spacing for top
            outRect.top = spacing

            // spacing on bottom for last item
            if (itemPosition != RecyclerView.NO_POSITION && itemPosition == itemCount - 1) {
                // Same as horizontal: top on every item, bottom only on the last.
                outRect.bottom = spacing
            }
        }
    }
}
