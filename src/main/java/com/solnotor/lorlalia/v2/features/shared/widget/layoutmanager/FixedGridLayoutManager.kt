package com.solnotor.lorlalia.v2.features.shared.widget.layoutmanager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out row by row in a grid of a fixed number of columns, every cell the size of the
 * first item, and scrolls both ways when the grid is larger than the list. Only cells that are at
 * least partly on screen are attached.
 */
class FixedGridLayoutManager : RecyclerView.LayoutManager() {

    private var columnCount = 1
    private var cellWidth = 0
    private var cellHeight = 0
    private var offsetX = 0
    private var offsetY = 0

    fun setColumnCount(count: Int) {
        columnCount = maxOf(1, count)
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun canScrollVertically() = true

    private val rowCount get() = (itemCount + columnCount - 1) / columnCount

    private val maxOffsetX get() = maxOf(0, columnCount * cellWidth - (width - paddingLeft - paddingRight))

    private val maxOffsetY get() = maxOf(0, rowCount * cellHeight - (height - paddingTop - paddingBottom))

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            offsetX = 0
            offsetY = 0
            return
        }
        val first = recycler.getViewForPosition(0)
        addView(first)
        measureChildWithMargins(first, 0, 0)
        cellWidth = getDecoratedMeasuredWidth(first)
        cellHeight = getDecoratedMeasuredHeight(first)
        detachAndScrapView(first, recycler)
        offsetX = offsetX.coerceIn(0, maxOffsetX)
        offsetY = offsetY.coerceIn(0, maxOffsetY)
        fill(recycler)
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        for (position in 0 until itemCount) {
            val left = paddingLeft + (position % columnCount) * cellWidth - offsetX
            val top = paddingTop + (position / columnCount) * cellHeight - offsetY
            if (left + cellWidth < 0 || left > width || top + cellHeight < 0 || top > height) continue
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight)
        }
        // Cells that went off screen go back to the pool.
        for (holder in ArrayList(recycler.scrapList)) {
            recycler.recycleView(holder.itemView)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = (offsetX + dx).coerceIn(0, maxOffsetX)
        val consumed = target - offsetX
        offsetX = target
        fill(recycler)
        return consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = (offsetY + dy).coerceIn(0, maxOffsetY)
        val consumed = target - offsetY
        offsetY = target
        fill(recycler)
        return consumed
    }

    override fun computeHorizontalScrollRange(state: RecyclerView.State) = columnCount * cellWidth

    override fun computeHorizontalScrollOffset(state: RecyclerView.State) = offsetX

    override fun computeHorizontalScrollExtent(state: RecyclerView.State) = width - paddingLeft - paddingRight

    override fun computeVerticalScrollRange(state: RecyclerView.State) = rowCount * cellHeight

    override fun computeVerticalScrollOffset(state: RecyclerView.State) = offsetY

    override fun computeVerticalScrollExtent(state: RecyclerView.State) = height - paddingTop - paddingBottom
}
