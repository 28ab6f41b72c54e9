package decoration

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [verticalSpacing] above every row but the first, and above the first / below the last only
 * when asked. With ignoreHeaders, section titles (rows that are a bare TextView) get no spacing.
 */
class VerticalSpacingItemDecoration(
    private val verticalSpacing: Int,
    private val addVerticalSpacingInFirstElement: Boolean = false,
    private val addVerticalSpacingInLastElement: Boolean = false
) : RecyclerView.ItemDecoration() {

    private var ignoreHeaders = false

    fun ignoreHeaders(ignore: Boolean) = apply { ignoreHeaders = ignore }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (ignoreHeaders && view is TextView) return
        if (position > 0 || addVerticalSpacingInFirstElement) outRect.top = verticalSpacing
        if (addVerticalSpacingInLastElement && position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = verticalSpacing
        }
    }
}
