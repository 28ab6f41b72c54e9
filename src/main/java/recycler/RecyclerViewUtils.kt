package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Helpers for the kit's RecyclerView collections.
 */
object RecyclerViewUtils {

    /** Adds the spacing decoration unless the list already holds that very decoration. */
    @JvmStatic
    fun addSpaceDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        for (i in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(i) === decoration) return
        }
        recyclerView.addItemDecoration(decoration)
    }
}
