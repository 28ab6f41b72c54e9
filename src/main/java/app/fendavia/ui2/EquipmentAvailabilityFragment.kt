/*
 * Shows equipment categories as a horizontal carousel of cells, each with an indicator tinted
 * green when the category is free and red when it is busy. loadData asks fendaVia for the
 * availabilities and observes the result. showEquipment turns each category into a CellItem and
 * pushes the items into the collection view built in onCreateView, so the view must exist before
 * any data arrives. Errors are shown as an empty list, which hides the carousel. Both onClick
 * overrides log the same analytics event and open the full availabilities screen, and any matching
 * local change triggers a reload.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.container.Collection
import com.solnotor.lorlalia.sdk.android.ui.core.kit.container.CollectionRecyclerView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.container.CollectionView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import com.solnotor.lorlalia.v2.features.equipment.EquipmentAvailabilitiesActivity
import equipment.EquipmentCategory
import localchanges.LocalChange
import app.ext.ColorUtils
import model.CellItem
import ui.cell.DefaultCellBinder

class EquipmentAvailabilityFragment : BaseFragment<List<EquipmentCategory>>(), Cell.ClickListener,
    SectionHeaderView.ClickListener {

    /**
     * Assigned only in onCreateView; showEquipment reads it, so touching it before the view is
     * created throws.
     */
    private lateinit var collectionView: CollectionView

    /**
     * The id and params are ignored: any cell click opens the full list screen rather than the
     * tapped category.
     */
    override fun onClick(id: String, param1: String?, param2: String?, param3: String?, param4: String?, param5: Any?) {
        AnalyticsTracker.requireInstance().logEvent("equipmentAvailabilityCarousel")
        startActivity( EquipmentAvailabilitiesActivity.newIntent(requireContext()) )
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)

        // The !! throws if fendaVia is null when loading starts; isRefresh is passed through
        // unchanged.
        var equipmentLiveData = fendaVia!!.getEquipmentAvailabilities(requireContext(), isRefresh)

        equipmentLiveData.observe(
            this,
            object : ResourceObserver<List<EquipmentCategory>>() {
                override fun onSuccess(result: List<EquipmentCategory>) {
                    showEquipment(result)
                }

                // On error, any data delivered with it is dropped and an empty list is shown,
                // which hides the carousel.
                override fun onError(data: List<EquipmentCategory>?, message: String) {
                    showEquipment( listOf() )
                }

            })
    }

    /**
     * Any change under the keys below reloads everything, whatever the change carries.
     */
    override fun onLocalChange(localChanges: LocalChange) {
        reload()
    }

    override fun getLocalChangeKeys(): List<String>? {
        return listOf(
            "com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_ID_NEW_SUGGESTED_UPDATE",
            "com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_UPDATED",
            "com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_TARGETS_UPDATE")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CollectionView {
        // This local shadows the field until also() below stores the configured view in it.
        val collectionView = CollectionRecyclerView(requireContext())
        val dataset = arrayListOf<CellItem>()
        val collectionBinder = object : DefaultCellBinder() {
            override fun bindCell(
                itemView: View,
                cellItem: CellItem
            ) {
                super.bindCell(itemView, cellItem)
                // A status of true tints the indicator greenish_teal; false or null tints it
                // cherry.
                itemView.findViewById<View>(R.id.availabilityIndicator).background.setTint(
                    ColorUtils.getColor(
                        this@EquipmentAvailabilityFragment, if (cellItem.status == true) {
                            R.color.greenish_teal
                        } else {
                            R.color.cherry
                        }
                    )
                )
            }
        }
        // The dataset starts empty; cells arrive later through setItems in showEquipment.
        collectionView.setupWithCustomViews(
            dataset as MutableList<CellItem>,
            R.layout.item_fendavia_equipment_availability,
            collectionBinder,
            getString(R.string.tile_see_all),
            getString(R.string.common_equipment),
            null,
            this,
            ColorUtils.getDimensionPixelSize(this, R.dimen.v2_fendavia_item_spacing),
            ColorUtils.getDimensionPixelSize(this, R.dimen.element_spacing),
            Collection.Orientation.HORIZONTAL,
            5
        ).also { this.collectionView = it }
        if (isRefreshEnabled) {
            setupRefresh(this.collectionView)
        }
        return this.collectionView
    }

    /**
     * Reports the result to the base class first, then fills the carousel or hides it.
     */
    fun showEquipment(result: List<EquipmentCategory>) {
        super.onDataLoaded(result)
        if( result.isNotEmpty() ) {
            val cells = arrayListOf<CellItem>()
            for( category in result ) {
                // A missing count is treated as available
                val isFree = category.count == null || category.count != 0

                // For example, a count of 3 or null counts as free and a count of 0 as busy; the
                // value text is count/sortOrder, such as "3/2", or "null/2" when the count is
                // missing.
                cells.add(
                    CellItem(
                        category.name,
                            category.imageUrl,
                            category.description,
                            "${category.count}${"/"}${category.sortOrder}",
                            this,
                            statusText = getString(if (isFree) R.string.equipment_availability_free else R.string.equipment_availability_busy),
                            status = isFree
                        )
                )
            }

            // Hands the new cells to the view and then shows it, since an earlier empty result may
            // have hidden it.
            collectionView!!.setItems(cells as MutableList<CellItem>)

            collectionView.makeVisible()
        }
        else {
            // An empty result, including the one produced on error, hides the whole carousel.
            collectionView.makeGone()
        }
    }

    /**
     * Takes the same action as the cell click: it logs the event and opens the availabilities
     * screen.
     */
    override fun onClick() {
        AnalyticsTracker.requireInstance().logEvent("equipmentAvailabilityCarousel")
        startActivity( EquipmentAvailabilitiesActivity.newIntent(requireContext()) )
    }
}
