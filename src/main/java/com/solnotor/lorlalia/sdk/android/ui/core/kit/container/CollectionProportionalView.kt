/*
 * Shows a collection's cells in one LinearLayout row or column where every cell gets an equal
 * weight, so they split the container's width or height evenly. setup builds CellViews from the
 * items through CellTypeAdapter and hands them to the base setupWithCellViews. That method calls
 * initHeaderView, which creates collectionContainer, before it calls layoutCells. setItems
 * rebuilds the views using the stored cell type, orientation and visible count. Because
 * collectionContainer is lateinit, setItems only works after setup has run.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.setWeightSum
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.CellView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import ui.cell.CellTypeAdapter
import model.CellItem

class CollectionProportionalView : CollectionStaticView {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun setup(collection: List<CellItem>, cellType: Cell.Type, seeAllText: String, title: String?, subtitle: String?, seeAllListener: SectionHeaderView.ClickListener?, spacing: Int, infinityMargin: Int, orientation: Collection.Orientation, visibleElements: Int?, forceSeeAllVisibility: Boolean, typeNegativeStyle: Boolean): CollectionView {
        // This must be assigned before the base call, because setupWithCellViews saves mCollection
        // rather than the CellView list.
        mCollection = collection
        return setupWithCellViews(CellTypeAdapter.createCellViews(context, collection, cellType), cellType, seeAllText, title, subtitle, seeAllListener, spacing, infinityMargin, orientation, visibleElements, forceSeeAllVisibility, typeNegativeStyle)
    }

    override fun setItems(collection: List<CellItem>) {
        mCollection = collection
        layoutCells(CellTypeAdapter.createCellViews(context, collection, mCellType), mOrientation, mVisibleElements, mSpacing, mCellType)
    }

    override fun initHeaderView(collectionOrientation: Collection.Orientation) {
        super.initHeaderView(collectionOrientation)
        collectionContainer = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = collectionOrientation.linearLayout
        }
        addView(collectionContainer)
    }

    /**
     * The stored mOrientation decides the axis, not the orientation argument. The view gets 0 size
     * on the main axis and weight 1, so the weight sum sets each cell's share.
     */
    override fun addCustomView(view: View, index: Int?, span: Int?, orientation: Collection.Orientation?, margin: Int?) {
        val horizontal = mOrientation.linearLayout == LinearLayout.HORIZONTAL
        view.layoutParams = LinearLayout.LayoutParams(if (horizontal) 0 else ViewGroup.LayoutParams.MATCH_PARENT, if (horizontal) ViewGroup.LayoutParams.MATCH_PARENT else 0, 1F)
        collectionContainer.addView(view)
    }

    override fun layoutCells(collection: List<CellView>, orientation: Collection.Orientation, visibleElements: Int?, spacing: Int, cellType: Cell.Type) {
        saveValues(mCollection, cellType, mSeeAllText, mTitle, mSubtitle, mSeeAllListener, spacing, mInfinityMargin, orientation, visibleElements, mForceSeeAllVisibility)
        if (collection.isNotEmpty()) {
            collectionContainer.removeAllViews()
            // The weight sum is the visible count when one is set. Example: visibleElements 3 with
            // 5 cells gives weightSum 3, only the first 3 cells are added, and each takes a third.
            // With visibleElements 4 and 2 cells, each cell takes a quarter and half the space
            // stays empty.
            collectionContainer.setWeightSum(visibleElements ?: collection.size)
            setLoading(false)
            visibleElements?.apply {
                collection.forEachIndexed { index, cellView ->
                    if (index < visibleElements) addCustomView(cellView)
                }
            } ?: collection.forEach { customView -> addCustomView(customView) }
            this.makeVisible()
        }
        else this.makeGone()
    }
}
