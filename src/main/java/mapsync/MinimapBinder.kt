package mapsync

import androidx.recyclerview.widget.RecyclerView
import eu.mivavel.minimap.MinimapView

/**
 * Keeps a minimap's frame on the part of the list that is on screen, updated on every scroll and
 * layout of the list.
 */
object MinimapBinder {

    fun bind(recyclerView: RecyclerView, minimap: MinimapView) {
        val sync = { sync(recyclerView, minimap) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = sync()
        })
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> sync() }
        sync()
    }

    private fun sync(list: RecyclerView, minimap: MinimapView) {
        val width = list.computeHorizontalScrollRange().toFloat()
        val height = list.computeVerticalScrollRange().toFloat()
        // An empty list shows the whole map as on screen.
        val left = if (width > 0) list.computeHorizontalScrollOffset() / width else 0f
        val top = if (height > 0) list.computeVerticalScrollOffset() / height else 0f
        val right = if (width > 0) left + list.computeHorizontalScrollExtent() / width else 1f
        val bottom = if (height > 0) top + list.computeVerticalScrollExtent() / height else 1f
        minimap.setViewport(left, top, right, bottom)
    }
}
