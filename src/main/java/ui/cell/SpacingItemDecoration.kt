package ui.cell

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items evenly by the [spacing] value and adds an [edgeSpacing] for the start and end of
 * the list.
 */
class SpacingItemDecoration(
    @param:RecyclerView.Orientation private val orientation: Int,
    private val spacing: Int,
    private val edgeSpacing: Int
) :
    RecyclerView.ItemDecoration() {
    /**
     * Only HORIZONTAL and VERTICAL are accepted; any other value fails at construction.
     */
    init {
        require(!(
                orientation != RecyclerView.HORIZONTAL &&
                        orientation != RecyclerView.VERTICAL
                )
        ) { "Invalid orientation. It should be either HORIZONTAL or VERTICAL" }
    }

    /*
     * Applies the spacing to the outRect according to the orientation.
     */
    private fun applyOffset(
        outRect: Rect,
        offset: Int
    ) {
        // Spacing always goes after an item (right or bottom), so no gap is added twice.
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(
                0,
                0,
                offset,
                0
            )
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(
                0,
                0,
                0,
                offset
            )
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Used as the item's adapter position for the first and last checks.
        val position = parent.getChildAdapterPosition(view)

        if (edgeSpacing != 0) {
            /*
             * For the first item, sets the left offset to edgeSpacing
             * and the right offset to spacing.
             */
            if (position == 0) {
                // This always sets horizontal offsets, even for VERTICAL, so a vertical list gets
                // side insets on its first row and no gap below it.
                outRect.set(
                    edgeSpacing,
                    0,
                    spacing,
                    0
                )
            } else {
                /*
                 * For the last item, applies edgeSpacing after the item.
                 */
                if (
                    position == parent.adapter!!.itemCount - 1
                ) {
                    applyOffset(
                        outRect,
                        edgeSpacing
                    )
                }
                /*
                 * For all the other items, applies spacing after the item.
                 */ else {
                    applyOffset(
                        outRect,
                        spacing
                    )
                }
            }
        } else {
            /*
             * The case where no edge spacing is needed.
             */
            if (position != parent.adapter!!.itemCount - 1) {
                applyOffset(
                    outRect,
                    spacing
                )
            }
        }
    }
}
