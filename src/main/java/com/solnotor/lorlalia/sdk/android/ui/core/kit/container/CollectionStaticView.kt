/*
 * Base for collections that put their CellViews straight into a LinearLayout, with no recycling.
 * setupWithCellViews fixes the setup order: it saves the values, builds the header and container,
 * shows loading, lets the subclass lay out the cells, applies the infinity margin, and then fills
 * the header. Subclasses supply layoutCells and addCustomView, and their initHeaderView must
 * create collectionContainer.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.CellView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import ui.cell.CellBinder
import model.CellItem

/**
 * Base collection that adds its cell views directly to a classic [LinearLayout] container.
 */
abstract class CollectionStaticView : CollectionView {

    /**
     * This is assigned by a subclass's initHeaderView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var collectionContainer: LinearLayout

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns this so calls can be chained.
     */
    open fun setupWithCellViews(collection: List<CellView>,
                                cellType: Cell.Type,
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
        // mCollection is saved here, not the CellView list, so the caller must set it first.
        saveValues(mCollection, cellType, seeAllText, title, subtitle, seeAllListener, spacing, infinityMargin, orientation, visibleElements, forceSeeAllVisibility)
        // This must run before layoutCells, because the container is created here.
        initHeaderView(orientation)
        setupHeader(infinityMargin = infinityMargin, negativeStyle = !title.isNullOrEmpty(), cellType = cellType)
        // Loading is switched on before layout. A layoutCells implementation is expected to switch
        // it off; CollectionProportionalView does so only for a non-empty list.
        setLoading(true)
        layoutCells(collection, orientation, visibleElements, spacing, cellType)
        // The infinity effect is applied only when the margin is non-zero.
        if (infinityMargin != 0) {
            setupInfinityEffect(infinityMargin)
        }
        // The full CellView count is passed, not the number laid out. Example: 5 cells with
        // visibleElements 3 gives the header 5 to compare against 3.
        updateHeader(title, subtitle, visibleElements, collection.size, seeAllText, seeAllListener, forceSeeAllVisibility)
        return this
    }

    override fun setupWithCustomViews(collection: List<CellItem>,
                                      layoutRes: Int,
                                      cellBinder: CellBinder,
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
        TODO("not implemented")
    }

    /**
     * This is called after the container exists and may be called again for new items. It must
     * clear and refill collectionContainer itself.
     */
    protected abstract fun layoutCells(collection: List<CellView>, orientation: Collection.Orientation, visibleElements: Int?, spacing: Int, cellType: Cell.Type)

    /**
     * The extra parameters default to null, so callers can pass only the view.
     */
    protected abstract fun addCustomView(view: View,
                                         index: Int? = null,
                                         span: Int? = null,
                                         orientation: Collection.Orientation? = null,
                                         margin: Int? = null)
}
