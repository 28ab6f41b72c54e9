package com.solnotor.lorlalia.sdk.android.ui.core.kit.container

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import model.CellItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.DialogHostActivity
import ui.cell.DefaultCellBinder

/**
 * The carousel the home tiles build (the equipment availability tile among them): it starts empty
 * and hidden, shows at most visibleElements cells once the data comes, and offers "see all" only
 * when more cells came than it shows.
 */
@RunWith(AppTestRunner::class)
class CollectionRecyclerViewTest {

    private val seeAllClicks = mutableListOf<String>()

    private fun cells(count: Int) = (1..count).map { CellItem(id = "eq-$it", title = "Machine $it", subtitle = "$it/4") }

    private fun carousel(): CollectionRecyclerView {
        val view = CollectionRecyclerView(DialogHostActivity.start())
        view.setupWithCustomViews(mutableListOf(), R.layout.item_fendavia_equipment_availability, DefaultCellBinder(),
            "See all", "Equipment", null,
            object : SectionHeaderView.ClickListener {
                override fun onClick() {
                    seeAllClicks += "see all"
                }
            },
            8, 16, Collection.Orientation.HORIZONTAL, 3)
        return view
    }

    private fun rows(view: CollectionRecyclerView): Int {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is RecyclerView) return child.adapter!!.itemCount
        }
        throw AssertionError("no list in the collection")
    }

    @Test
    fun moreCellsThanFitShowTheFirstOnesAndTheSeeAllLink() {
        val view = carousel()
        // nothing loaded yet: the whole carousel is hidden
        assertEquals(View.GONE, view.visibility)

        view.setItems(cells(5))

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(3, rows(view))
        val seeAll = view.findViewById<View>(R.id.title_bar_see_all)!!
        assertEquals(View.VISIBLE, seeAll.visibility)
        seeAll.performClick()
        assertEquals(listOf("see all"), seeAllClicks)
    }

    @Test
    fun cellsThatAllFitHaveNoSeeAllLink() {
        val view = carousel()

        view.setItems(cells(2))

        assertEquals(2, rows(view))
        assertEquals(View.GONE, view.findViewById<View>(R.id.title_bar_see_all)!!.visibility)
    }
}
