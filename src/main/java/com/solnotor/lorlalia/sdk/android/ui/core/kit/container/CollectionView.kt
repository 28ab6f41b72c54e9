/*
 * Base vertical container for a titled collection of cells. Subclasses add a SectionHeaderView on
 * top and a shimmer placeholder below it, and they store their configuration in the protected
 * fields through saveValues. updateHeader binds the header from those values, and setLoading
 * switches between the real children and the placeholder. headerView and shimmerContainer are
 * lateinit, so initHeaderView must run before updateHeader or setupInfinityEffect, and
 * initShimmerLayout must run before setLoading.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.sdk.android.core.widget.ShimmerView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.PictureInfoCardView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import model.CellItem
import com.solnotor.lorlalia.kinectivefitnessclub.R

abstract class CollectionView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr), Collection {

    protected var mSeeAllListener: SectionHeaderView.ClickListener? = null
    protected var mSpacing = 0
    protected var mInfinityMargin = 0
    /**
     * Number of cells shown before see-all is offered. Null means there is no limit, so see-all
     * then depends only on mForceSeeAllVisibility.
     */
    protected var mVisibleElements: Int? = null
    protected var mForceSeeAllVisibility = false
    protected var mCollection: List<CellItem> = mutableListOf()

    protected var mCellType = Cell.Type.PICTURE_INFO_CARD
    protected var mOrientation = Collection.Orientation.HORIZONTAL

    protected var mSeeAllText = ""
    protected var mTitle = ""
    protected var mSubtitle = ""

    open lateinit var headerView: SectionHeaderView
    open lateinit var shimmerContainer: LinearLayout

    /**
     * Maps a cell type to a placeholder height in pixels. The ratio matters only for
     * PICTURE_INFO_CARD. The when is exhaustive, so a new Cell.Type or AspectRatio constant won't
     * compile until it is given a dimension here.
     */
    private fun resolveCellDimension(type: Cell.Type, ratio: PictureInfoCardView.AspectRatio): Float {
        return when (type) {
            Cell.Type.SQUARE_PICTURE_INFO_CELL -> resources.getDimension(R.dimen.square_picture_info_cell_height)
            Cell.Type.PICTURE_INFO_CARD -> when (ratio) {
                PictureInfoCardView.AspectRatio.SQUARE -> resources.getDimension(R.dimen.picture_info_card_square_height)
                PictureInfoCardView.AspectRatio.FULL -> resources.getDimension(R.dimen.picture_info_card_full_height)
                PictureInfoCardView.AspectRatio.PORTRAIT -> resources.getDimension(R.dimen.picture_info_card_portrait_height)
                PictureInfoCardView.AspectRatio.LANDSCAPE -> resources.getDimension(R.dimen.picture_info_card_landscape_height)
            }
            Cell.Type.CHALLENGE_USER_SCORE_CELL -> resources.getDimension(R.dimen.challenge_user_score_cell_height)
            Cell.Type.EMBEDDED_INFO_ROW -> resources.getDimension(R.dimen.embedded_info_row_height)
            Cell.Type.AGENDA_CARD -> resources.getDimension(R.dimen.agenda_card_height)
        }
    }

    /**
     * Each default is the current field, so an omitted argument keeps its value. For the nullable
     * strings, the listener and visibleElements, an explicit null also keeps the old value, so
     * mVisibleElements can't be reset to null here. For example, saveValues(title = null, spacing
     * = 8) keeps mTitle and sets mSpacing to 8.
     */
    protected fun saveValues(
        collection: List<CellItem> = this.mCollection,
        cellType: Cell.Type = this.mCellType,
        seeAllText: String? = this.mSeeAllText,
        title: String? = this.mTitle,
        subtitle: String? = this.mSubtitle,
        seeAllListener: SectionHeaderView.ClickListener? = this.mSeeAllListener,
        spacing: Int = this.mSpacing,
        infinityMargin: Int = this.mInfinityMargin,
        orientation: Collection.Orientation = this.mOrientation,
        visibleElements: Int? = this.mVisibleElements,
        forceSeeAllVisibility: Boolean = this.mForceSeeAllVisibility
    ) {
        this.mCollection = (collection)
        this.mCellType = cellType
        this.mSeeAllText = seeAllText ?: this.mSeeAllText
        this.mTitle = title ?: this.mTitle
        this.mSubtitle = subtitle ?: this.mSubtitle
        this.mOrientation = orientation
        this.mSeeAllListener = seeAllListener ?: this.mSeeAllListener
        this.mSpacing = spacing
        this.mInfinityMargin = infinityMargin
        this.mVisibleElements = visibleElements ?: this.mVisibleElements
        this.mForceSeeAllVisibility = forceSeeAllVisibility
    }

    /**
     * Visibility example: a limit of 4 with size 6 gives true, and size 4 gives false. A null
     * limit gives false unless forceSeeAllVisibility is set.
     */
    protected fun shouldShowSeeAll(visibleElements: Int?, size: Int, forceSeeAllVisibility: Boolean): Boolean {
        return (visibleElements != null && size.toInt() > visibleElements) || forceSeeAllVisibility
    }

    /**
     * Forces this layout to vertical and adds the header first, so the header stacks above any
     * later children.
     */
    protected open fun initHeaderView(collectionOrientation: Collection.Orientation) {
        orientation = VERTICAL
        headerView = SectionHeaderView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        this.addView(headerView)
    }

    protected fun initShimmerLayout(
        margin: Int,
        horizontal: Boolean = false,
        cellType: Cell.Type? = Cell.Type.PICTURE_INFO_CARD,
        aspectRatio: PictureInfoCardView.AspectRatio = PictureInfoCardView.AspectRatio.LANDSCAPE,
        fixedHeight: Int? = null
    ) {
        shimmerContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = VERTICAL
        }
        // The extra bar is as tall as a header and has a bottom margin of the same height, which
        // spaces it from the cell shimmer below. The cast succeeds because
        // LinearLayout.LayoutParams extends MarginLayoutParams.
        if (horizontal) {
            shimmerContainer.addView(
                ShimmerView(context).apply {
                    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.shimmer_header_height).toInt())
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(margin, 0, margin, resources.getDimension(R.dimen.shimmer_header_height).toInt())
                }
            )
        }
        shimmerContainer.addView(
            ShimmerView(context).apply {
                // fixedHeight wins when given. Otherwise the height comes from
                // resolveCellDimension, and cellType must then be non-null or the !! throws.
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, fixedHeight ?: resolveCellDimension(cellType!!, aspectRatio).toInt()
                )
                (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(margin, 0, margin, 0)
            }
        )
        this.addView(shimmerContainer)
    }

    /**
     * Builds the loading placeholder under the header; a titled (negative style) collection also
     * gets the header-sized shimmer bar.
     */
    protected fun setupHeader(infinityMargin: Int, negativeStyle: Boolean, cellType: Cell.Type? = Cell.Type.PICTURE_INFO_CARD) {
        initShimmerLayout(infinityMargin, negativeStyle, cellType)
    }

    /**
     * A null or empty title hides the header. Otherwise the header is bound with the see-all
     * visibility that shouldShowSeeAll works out.
     */
    protected fun updateHeader(title: String?, subtitle: String?, visibleElements: Int?, size: Int, seeAllText: String, seeAllListener: SectionHeaderView.ClickListener?, forceSeeAllVisibility: Boolean) {
        if (title?.isNotEmpty() == true) {
            headerView.bind(title, seeAllText = seeAllText, isSeeAllVisible = shouldShowSeeAll(visibleElements, size, forceSeeAllVisibility), listener = seeAllListener, subtitle = subtitle)
        } else {
            makeGone(headerView)
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            makeVisible(this)
            // Hides every child, the shimmer included, and then re-shows only the shimmer.
            for (i in 0 until childCount) {
                makeGone(getChildAt(i))
            }
            makeVisible(shimmerContainer)
        } else {
            // Shows every child, including any that were hidden earlier, and then hides the
            // shimmer, which the loop has just shown.
            for (i in 0 until childCount) {
                makeVisible(getChildAt(i))
            }
            makeGone(shimmerContainer)
        }
    }

    /**
     * Applies the value as left and right padding on the header only. Subclasses may override this
     * to pad their cells as well.
     */
    open fun setupInfinityEffect(infinityEffect: Int) {
        headerView.setPadding(infinityEffect, 0, infinityEffect, 0)
    }
}
