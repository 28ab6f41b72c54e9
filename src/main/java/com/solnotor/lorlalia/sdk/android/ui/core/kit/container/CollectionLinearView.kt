/*
 * Places every cell view directly into a LinearLayout, without recycling. The row is wrapped in a
 * horizontal scroll view, while a column is simply stacked. setup turns CellItems into CellViews
 * through CellTypeAdapter and passes them to setupWithViews. setupWithViews saves the settings,
 * builds the container, shows the loading state, lays out the cells, adds edge padding and updates
 * the header. layoutCells and setItems read the saved fields (mCellType, mOrientation,
 * mVisibleElements, mSpacing), so setItems needs a prior setup. collectionContainer is created in
 * initHeaderView, and all later cell operations use it.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.CellView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import ui.cell.CellTypeAdapter
import model.CellItem

class CollectionLinearView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CollectionStaticView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * The row wraps its content inside a match-parent scroll view with a hidden scrollbar. This
     * lets the row grow wider than the screen and scroll sideways.
     */
    private fun setupHorizontalLayout() {
        val scrollView = HorizontalScrollView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            isHorizontalScrollBarEnabled = false
        }
        collectionContainer = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }
        scrollView.addView(collectionContainer)
        this.addView(scrollView)
    }

    /**
     * Stacks the cells directly in a full-width column, with no scroll wrapper of its own.
     */
    private fun setupVerticalLayout() {
        collectionContainer = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }
        this.addView(collectionContainer)
    }

    // Applies margins to a view based on the given orientation
    private fun applyMarginForOrientation(
        view: View,
        orientation: Collection.Orientation,
        margin: Int
    ) {
        // A horizontal collection spaces cells with an end margin, and a vertical one with a
        // bottom margin. The cast expects margin-capable params, and a view with null params is
        // skipped.
        when (orientation) {
            Collection.Orientation.HORIZONTAL -> view.layoutParams?.let {
                (it as ViewGroup.MarginLayoutParams).marginEnd = margin
            }
            Collection.Orientation.VERTICAL -> view.layoutParams?.let {
                (it as ViewGroup.MarginLayoutParams).bottomMargin = margin
            }
        }
    }

    /**
     * Cells are rebuilt from the stored cell type, then laid out with the stored orientation,
     * visible count and spacing.
     */
    override fun setItems(collection: List<CellItem>) {
        mCollection = collection
        val cellViewCollection = CellTypeAdapter.createCellViews(
            context = context,
            items = collection,
            cellType = mCellType
        )
        layoutCells(cellViewCollection, mOrientation, mVisibleElements, mSpacing, mCellType)
    }

    // Sets up the container for the given orientation
    override fun initHeaderView(collectionOrientation: Collection.Orientation) {
        // The base step runs first, then a new container is appended to this view's children.
        super.initHeaderView(collectionOrientation)
        when (collectionOrientation) {
            Collection.Orientation.HORIZONTAL -> setupHorizontalLayout()
            Collection.Orientation.VERTICAL -> setupVerticalLayout()
        }
    }

    override fun addCustomView(
        cellView: View,
        cellIndex: Int?,
        visibleCellIndex: Int?,
        orientation: Collection.Orientation?,
        spacing: Int?
    ) {
        // The view is added before the margin is set, so it already carries params from the
        // container. The last placed cell gets no spacing. For example, with three shown cells,
        // indices 0 and 1 get spacing and index 2 gets none. orientation and spacing must be
        // non-null whenever the indices differ.
        collectionContainer.addView(cellView)
        if (cellIndex != visibleCellIndex) {
            applyMarginForOrientation(cellView, orientation!!, spacing!!)
        }
    }

    // Lays out the cells in the container
    override fun layoutCells(
        collection: List<CellView>,
        orientation: Collection.Orientation,
        visibleElements: Int?,
        spacing: Int,
        cellType: Cell.Type
    ) {
        // Stores the layout settings so that a later setItems can lay out the cells the same way.
        saveValues(
            cellType = cellType,
            spacing = spacing,
            orientation = orientation,
            visibleElements = visibleElements
        )
        // An empty list hides the whole view and leaves the container's existing children in
        // place. A non-empty list clears the container first and ends the loading state.
        if (collection.isNotEmpty()) {
            collectionContainer.removeAllViews()
            setLoading(false)
            // Only the first visibleElements cells are added. With 5 cells and visibleElements 3,
            // indices 0 to 2 are placed, and index 2 is the last one. A value of 0 adds no cells
            // but still makes the view visible.
            if (visibleElements != null) {
                collection.forEachIndexed { cellIndex, cellView ->
                    if (cellIndex < visibleElements) {
                        addCustomView(cellView, cellIndex, visibleElements - 1, orientation, spacing)
                    }
                }
            } else {
                // With no limit, every cell is added, and index size - 1 is the last one, without
                // spacing.
                collection.forEachIndexed { cellIndex, cellView ->
                    addCustomView(cellView, cellIndex, collection.size - 1, orientation, spacing)
                }
            }
            this@CollectionLinearView.makeVisible()
        } else {
            this@CollectionLinearView.makeGone()
        }
    }

    // Override the setupInfinityEffect method to apply the infinity effect
    override fun setupInfinityEffect(margins: Int) {
        super.setupInfinityEffect(margins)
        // Pads both horizontal ends of the container by margins, so the first and last cells are
        // inset by that amount. Top and bottom padding are set to 0.
        collectionContainer.setPadding(margins, 0, margins, 0)
    }

    override fun setup(
        collection: List<CellItem>,
        cellType: Cell.Type,
        seeAllText: String,
        title: String?,
        subtitle: String?,
        listener: SectionHeaderView.ClickListener?,
        spacing: Int,
        infinityMargin: Int,
        orientation: Collection.Orientation,
        visibleElements: Int?,
        forceSeeAllVisibility: Boolean,
        isLoading: Boolean

    ): CollectionLinearView {
        // The CellItems are stored here because setupWithViews saves mCollection, not the CellView
        // list it receives.
        mCollection = collection
        return setupWithViews(
            collection = CellTypeAdapter.createCellViews(
                context = context,
                items = collection,
                cellType = cellType
            ),
            cellType = cellType,
            seeAllText = seeAllText,
            title = title,
            subtitle = subtitle,
            listener = listener,
            spacing = spacing,
            infinityMargin = infinityMargin,
            orientation = orientation,
            visibleElements = visibleElements,
            forceSeeAllVisibility = forceSeeAllVisibility,
            isLoading = isLoading
        )
    }

    /**
     * Order matters here. The settings are saved first, then the container is built before cells
     * are added. Loading is switched on before layoutCells, which switches it off when there are
     * cells. The header is updated last.
     */
    fun setupWithViews(
        collection: List<CellView>,
        cellType: Cell.Type,
        seeAllText: String,
        title: String?,
        subtitle: String?,
        listener: SectionHeaderView.ClickListener?,
        spacing: Int,
        infinityMargin: Int,
        orientation: Collection.Orientation,
        visibleElements: Int?,
        forceSeeAllVisibility: Boolean,
        isLoading: Boolean
    ): CollectionLinearView {
        saveValues(
            collection = mCollection,
            cellType = cellType,
            seeAllText = seeAllText,
            title = title,
            subtitle = subtitle,
            seeAllListener = listener,
            spacing = spacing,
            infinityMargin = infinityMargin,
            orientation = orientation,
            visibleElements = visibleElements,
            forceSeeAllVisibility = forceSeeAllVisibility
        )
        // Creates collectionContainer, which layoutCells and setupInfinityEffect use below.
        initHeaderView(orientation)
        // The shimmer setup is told whether a non-empty title exists.
        initShimmerLayout(infinityMargin, title.isNullOrEmpty().not(), cellType)
        // If the collection is empty, layoutCells leaves the loading state on but hides the view.
        setLoading(true)
        layoutCells(collection, orientation, visibleElements, spacing, cellType)
        // A margin of 0 skips the edge-padding step entirely.
        if (infinityMargin != 0)
            setupInfinityEffect(infinityMargin)
        // The header receives the full cell count along with visibleElements and the see-all
        // options.
        updateHeader(
            title = title,
            subtitle = subtitle,
            visibleElements = visibleElements,
            size = collection.size,
            seeAllText = seeAllText,
            seeAllListener = listener,
            forceSeeAllVisibility = forceSeeAllVisibility
        )
        return this
    }

}
