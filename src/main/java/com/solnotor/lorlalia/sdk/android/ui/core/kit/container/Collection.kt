/*
 * The contract for section collections. A collection is configured once through setup or
 * setupWithCustomViews and later refreshed through setItems and setLoading. Both setup calls take
 * the same header, spacing, orientation and visible-count options and return the CollectionView
 * they configure.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.container

import androidx.recyclerview.widget.LinearLayoutManager
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import model.CellItem
import ui.cell.CellBinder
import ui.cell.DefaultCellBinder

interface Collection {

    /**
     * Pairs each direction with two constants. linearLayout matches LinearLayout's HORIZONTAL (0)
     * and VERTICAL (1). linearLayoutManager holds the matching RecyclerView LinearLayoutManager
     * constant.
     */
    enum class Orientation(
        val linearLayout: Int,
        val linearLayoutManager: Int
    ) {
            HORIZONTAL(0, LinearLayoutManager.HORIZONTAL),
            VERTICAL(1, LinearLayoutManager.VERTICAL)
    }

    /**
     * Builds cells of one built-in Cell.Type from CellItems, with picture-info cards as the
     * default type.
     */
    fun setup(
        collection: List<CellItem> = arrayListOf(),
        cellType: Cell.Type = Cell.Type.PICTURE_INFO_CARD,
        seeAllText: String,
        title: String?,
        subtitle: String? = null,
        listener: SectionHeaderView.ClickListener? = null,
        spacing: Int = 0,
        infinityMargin: Int = 0,
        orientation: Orientation = Orientation.HORIZONTAL,
        visibleElements: Int? = null,
        forceSeeAllVisibility: Boolean = false,
        isLoading: Boolean = false
    ): CollectionView

    /**
     * Inflates cells from a caller-supplied layout resource and fills them through binder, which
     * defaults to DefaultCellBinder.
     */
    fun setupWithCustomViews(
        collection: List<CellItem> = arrayListOf(),
        layoutRes: Int,
        binder: CellBinder = DefaultCellBinder(),
        seeAllText: String,
        title: String?,
        subtitle: String?,
        listener: SectionHeaderView.ClickListener? = null,
        spacing: Int = 0,
        infinityMargin: Int = 0,
        orientation: Orientation = Orientation.HORIZONTAL,
        visibleElements: Int? = null,
        forceSeeAllVisibility: Boolean = false,
        isLoading: Boolean = false
    ): CollectionView

    /**
     * Replaces the shown items and reuses the settings from the last setup call.
     */
    fun setItems(collection: List<CellItem>)

    /**
     * Switches the loading state on or off.
     */
    fun setLoading(loading: Boolean)
}
