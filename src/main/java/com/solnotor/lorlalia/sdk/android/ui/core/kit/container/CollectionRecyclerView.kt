package com.solnotor.lorlalia.sdk.android.ui.core.kit.container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import com.solnotor.lorlalia.sdk.android.ui.core.widget.HorizontalScrollBarView
import ui.cell.CellAdapter
import ui.cell.CellBinder
import ui.cell.CellTypeAdapter
import ui.cell.CellUpdater
import ui.cell.SnapHelperFactory
import ui.cell.SpacingItemDecoration
import model.CellItem
import recycler.RecyclerViewUtils

/**
 * Collection View Builder
 *
 * This builder creates and manages collections of UI elements based on the specified [Cell.Type].
 * The [Cell.Type] is used to identify the cell layout to generate.
 *
 */
class CollectionRecyclerView : CollectionView {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Created by initHeaderView; setup must run before setItems or setSnap.
     */
    private lateinit var collectionContainer: RecyclerView
    private val scrollBarView = HorizontalScrollBarView(context)

    private var adapter: CellUpdater? = null
    private lateinit var spaceDecoration: SpacingItemDecoration

    private fun bindCollection(collection: List<CellItem>,
                               cellType: Cell.Type,
                               orientation: Collection.Orientation,
                               visibleElements: Int?,
                               spacing: Int,
                               infinityMargin: Int,
                               forceSeeAllVisibility: Boolean) {
        saveValues(collection, cellType = cellType, spacing = spacing, infinityMargin = infinityMargin, orientation = orientation, visibleElements = visibleElements, forceSeeAllVisibility = forceSeeAllVisibility)
        // Removes the previous decoration before spaceDecoration is reassigned, so the old
        // instance is not left attached.
        collectionContainer.removeItemDecoration(spaceDecoration)
        spaceDecoration = SpacingItemDecoration(orientation.linearLayoutManager, spacing, infinityMargin)
        adapter?.let {
            if (collectionContainer.adapter == null) {
                // Reattaches only when the container has no adapter, keeping an existing adapter
                // instead of replacing it.
                collectionContainer.adapter = it as RecyclerView.Adapter<*>
            }
            // Caps the list at visibleElements; for example 10 items with visibleElements 4 shows
            // 4, and with visibleElements 20 shows all 10.
            it.updateItems(if (visibleElements == null) collection else collection.subList(0, Math.min(collection.size, visibleElements)))
            // See All uses the full size, so hidden items can make it visible.
            headerView.setSeeAllVisibility(shouldShowSeeAll(visibleElements, collection.size, forceSeeAllVisibility))
        }
        // Called on the new decoration before it is added, so the same decoration is not added
        // twice.
        collectionContainer.removeItemDecoration(spaceDecoration)
        RecyclerViewUtils.addSpaceDecoration(collectionContainer, spaceDecoration)
        setLoading(false)
        setupVisibility(collection.size)
    }

    /**
     * Zero items hides the whole view, while one item hides only the scroll bar. The 1 case also
     * calls makeVisible, so a view hidden by an earlier empty list is shown again.
     */
    private fun setupVisibility(size: Int) {
        when (size) {
            0 -> makeGone()
            1 -> {
                makeVisible()
                scrollBarView.makeGone()
            }
            else -> {
                makeVisible()
                scrollBarView.makeVisible()
            }
        }
    }

    /**
     * Configures the collection with the given parameters.
     *
     * @param collection A list of CellItem objects representing the items in the collection.
     * @param cellType The type of cells in the collection (enum value from Cell.Type).
     * @param seeAllText Text for the "See All" button.
     * @param title Title of the collection.
     * @param subtitle Subtitle of the collection.
     * @param seeAllListener Listener for the "See All" button action.
     * @param spacing Spacing between cells.
     * @param infinityMargin Margin for infinite scrolling.
     * @param orientation Orientation of the collection.
     * @param visibleElements Number of visible elements. Null for all elements.
     * @param forceSeeAllVisibility Force the visibility of the "See All" button.
     * @param typeNegativeStyle A boolean flag for negative styling.
     * @return The configured CollectionView instance.
     */
    override fun setup(collection: List<CellItem>, cellType: Cell.Type,
                       seeAllText: String,
                       title: String?,
                       subtitle: String?,
                       seeAllListener: SectionHeaderView.ClickListener?,
                       spacing: Int,
                       infinityMargin: Int,
                       orientation: Collection.Orientation,
                       visibleElements: Int?,
                       forceSeeAllVisibility: Boolean,
                       typeNegativeStyle: Boolean): CollectionView {
        saveValues(collection, cellType, seeAllText, title, subtitle, seeAllListener, spacing, infinityMargin, orientation, visibleElements, forceSeeAllVisibility)
        // Built before initHeaderView, because it is added to the container created there.
        spaceDecoration = SpacingItemDecoration(orientation.linearLayoutManager, spacing, infinityMargin)
        initHeaderView(orientation)
        setupHeader(infinityMargin = infinityMargin, negativeStyle =  !title.isNullOrEmpty(), cellType = cellType)
        if (infinityMargin != 0) {
            setupInfinityEffect(infinityMargin)
        }
        // Shows the first min(size, visibleElements) items; null shows every item.
        adapter = visibleElements?.let { CellTypeAdapter(cellType, collection.subList(0, Math.min(collection.size, it))) }
            ?: CellTypeAdapter(cellType, collection)
        // The cast requires CellTypeAdapter to be a RecyclerView adapter.
        collectionContainer.adapter = adapter as CellTypeAdapter
        RecyclerViewUtils.addSpaceDecoration(collectionContainer, spaceDecoration)
        setLoading(false)
        updateHeader(title, subtitle, visibleElements, collection.size, seeAllText, seeAllListener, forceSeeAllVisibility)
        setupVisibility(collection.size)
        return this
    }

    override fun setItems(collection: List<CellItem>) {
        bindCollection(collection, mCellType, mOrientation, mVisibleElements, mSpacing, mInfinityMargin, mForceSeeAllVisibility)
    }

    /**
     * Configures the collection view with custom views.
     *
     * @param collection A list of CellItem, containing data to populate the views.
     * @param layoutRes Layout resource ID for the custom views.
     * @param cellBinder Binder to associate data with the views.
     * @param seeAllText Text to display for the "See All" option.
     * @param title The title of the collection.
     * @param subtitle The subtitle of the collection.
     * @param seeAllListener A listener that handles "See All" actions, defined in the SectionHeaderView.
     * @param spacing The spacing between views.
     * @param infinityMargin The margin for infinite scrolling effect.
     * @param orientation The orientation of the collection.
     * @param visibleElements The number of visible elements. Null for all elements.
     * @param forceSeeAllVisibility A flag to force visibility of the "See All" option.
     * @param typeNegativeStyle A flag indicating if a negative style should be applied.
     * @return The CollectionView instance.
     */
    override fun setupWithCustomViews(collection: List<CellItem>, layoutRes: Int, cellBinder: CellBinder,
                                      seeAllText: String,
                                      title: String?,
                                      subtitle: String?,
                                      seeAllListener: SectionHeaderView.ClickListener?,
                                      spacing: Int,
                                      infinityMargin: Int,
                                      orientation: Collection.Orientation,
                                      visibleElements: Int?,
                                      forceSeeAllVisibility: Boolean,
                                      typeNegativeStyle: Boolean): CollectionView {
        // cellType is not saved here, so it keeps its default or earlier value for setItems.
        saveValues(collection, seeAllText = seeAllText, title = title, subtitle = subtitle, seeAllListener = seeAllListener, spacing = spacing, infinityMargin = infinityMargin, orientation = orientation, visibleElements = visibleElements, forceSeeAllVisibility = forceSeeAllVisibility)
        spaceDecoration = SpacingItemDecoration(orientation.linearLayoutManager, spacing, infinityMargin)
        initHeaderView(orientation)
        setupHeader(infinityMargin = infinityMargin, negativeStyle = !title.isNullOrEmpty())
        if (infinityMargin != 0) {
            setupInfinityEffect(infinityMargin)
        }
        adapter = visibleElements?.let { CellAdapter(context, layoutRes, cellBinder, collection.subList(0, Math.min(collection.size, it))) }
            ?: CellAdapter(context, layoutRes, cellBinder, collection)
        collectionContainer.adapter = adapter as CellAdapter

        RecyclerViewUtils.addSpaceDecoration(collectionContainer, spaceDecoration)
        setLoading(false)
        // Passes the full size, as setup does, so hidden items can make See All visible.
        updateHeader(title, subtitle, visibleElements, collection.size, seeAllText, seeAllListener, forceSeeAllVisibility)
        // Visibility still uses the full list size.
        setupVisibility(collection.size)
        return this
    }

    override fun initHeaderView(collectionOrientation: Collection.Orientation) {
        super.initHeaderView(collectionOrientation)
        // Each call builds and adds a new RecyclerView, so repeated setup stacks containers.
        collectionContainer = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context, collectionOrientation.linearLayoutManager, false)
            itemAnimator = DefaultItemAnimator()
        }
        addView(collectionContainer)
    }

    /**
     * Sets the snapping behavior for a RecyclerView using the specified snap type.
     *
     * @param snapType The type of snapping behavior to apply.
    */
    fun setSnap(snapType: Int) {
        // Attaching a second snap helper to one RecyclerView is rejected by RecyclerView's
        // SnapHelper, so call this once per container.
        val snapHelper = SnapHelperFactory.createSnapHelper(snapType)
        snapHelper.attachToRecyclerView(collectionContainer)
    }
}
