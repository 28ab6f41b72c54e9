/*
 * Calls onLoadMore once when a downward scroll of a RecyclerView using a LinearLayoutManager nears
 * the end of the list, then stays quiet until attach is called again to re-arm it.
 */
package activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener (
    private val recyclerView: RecyclerView,
    private val threshold: Int = 4) {

    private var loading = true
    var onLoadMore: () -> Unit = {}

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItems = recyclerView.childCount
                val totalItems = manager.itemCount
                if (loading) {
                    val pastItems = manager.findFirstVisibleItemPosition()
                    // Fires when the visible rows, the rows scrolled past and the threshold
                    // together reach the total: 5 visible, first visible at 12, threshold 4 and 21
                    // items gives 21 >= 21.
                    if (visibleItems + pastItems + threshold >= totalItems) {
                        loading = false
                        onLoadMore()
                    }
                }
            }
        }
    }

    fun attach(onLoadMore: (() -> Unit)? = null) {
        if (onLoadMore != null) {
            this.onLoadMore = onLoadMore
            recyclerView.scrollToPosition(0)
            recyclerView.addOnScrollListener(scrollListener)
        }
        loading = true
    }

    fun detach() {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    companion object
}
