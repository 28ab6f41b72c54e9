/*
 * Shows the facility types passed in by the caller as a list and returns the one tapped.
 * createIntent stores the types as strings under "facility_types". onCreate parses them back with
 * valueOf, sorts them and fills the FastItemAdapter. A click returns the chosen type's ordinal as
 * "selected_facility_type" with RESULT_OK and finishes; getSelectedFacilityType turns that ordinal
 * back into the enum for the caller. onBackPressed does nothing, so the back button does not close
 * this screen.
 */
package com.solnotor.lorlalia.v2.features.facility.find

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.setItems
import app.base.BaseActivity
import ui.cell.SpacingItemDecoration
import app.find.FindFacilityTypeItem
import app.ui.AutoClearedValue
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem

class FindFacilityExperienceActivity : BaseActivity() {
    /**
     * Nullable because it is held through AutoClearedValue.forActivity; it is assigned in onCreate
     * when the adapter is attached to the RecyclerView.
     */
    private var fastAdapter: FastItemAdapter<FindFacilityTypeItem>? by AutoClearedValue.forActivity(this)

    companion object {
        fun createIntent(
            context: Context,
            facilityTypes: List<FacilityItem.FacilityType>
        ): Intent {
            val intent = Intent(context, FindFacilityExperienceActivity::class.java)
            // Types are written with toString and read back with valueOf in onCreate, so for every
            // type the two must give the same name.
            intent.putStringArrayListExtra("facility_types", arrayListOf<String>().apply {
                facilityTypes.forEach { add(it.toString()) }
            })
            return intent
        }

        fun getSelectedFacilityType(data: Intent?): FacilityItem.FacilityType {
            // Null data and a missing extra both fall back to 0, so the first declared type is
            // returned, e.g. values()[0] for a null intent.
            val type = data?.getIntExtra("selected_facility_type", 0) ?: 0
            return FacilityItem.FacilityType.values()[type]
        }

        // Returning true marks the click as handled.
        private fun onFacilityTypeSelected(
            activity: FindFacilityExperienceActivity, view: View?,
            event: IAdapter<FindFacilityTypeItem>, item: FindFacilityTypeItem,
            position: Int
        ): Boolean {
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                // The ordinal, not the name, is sent back, and getSelectedFacilityType indexes
                // values() with it, so both sides depend on the same enum order.
                putExtra("selected_facility_type", item.facilityType.ordinal)
            })
            activity.finish()
            return true
        }

        // Moves the root view below the status bar, which is made transparent in onCreate, by
        // setting its top margin to the inset height, then consumes the insets so they are not
        // applied again.
        private fun applyTopInset(view: View, it: WindowInsetsCompat): WindowInsetsCompat {
            val v = view.layoutParams as ViewGroup.MarginLayoutParams
            v.topMargin = it.systemWindowInsetTop
            return it.consumeSystemWindowInsets()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_facility_experience)
        setTransparentStatusBar()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.rootLayout)) { view: View, it: WindowInsetsCompat ->
            applyTopInset(view, it)
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.recyclerView).adapter =
            FastItemAdapter<FindFacilityTypeItem>().also { fastAdapter = it }
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        (findViewById<RecyclerView>(R.id.recyclerView)
            .itemAnimator)?.addDuration = 500
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpacingItemDecoration(
                RecyclerView.VERTICAL,
                resources.getDimensionPixelSize(R.dimen.element_spacing_8dp),
                resources.getDimensionPixelSize(R.dimen.element_spacing_8dp)
            )
        )

        // fastAdapter was assigned just above through also, so it is non-null at this point.
        fastAdapter!!.withOnClickListener { view, adapter, item, position ->
            onFacilityTypeSelected(this, view, adapter, item, position)
        }
        val facilityTypes = mutableListOf<FacilityItem.FacilityType>()
        // A missing or empty extra leaves the list with no items.
        intent.getStringArrayListExtra("facility_types")?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach { type ->
                    facilityTypes.add(FacilityItem.FacilityType.valueOf(type))
                }
                // After both sorts the list is in the enum's declaration order, because sort()
                // compares enums by ordinal and no two values share one; duplicate names are kept
                // as repeated rows.
                facilityTypes.sortBy { it.name }
                facilityTypes.sort()
                fastAdapter.setItems(FindFacilityTypeItem.createAll(facilityTypes))
            }
        }
    }

    /**
     * Left empty, so back neither finishes the activity nor sets a result; tapping a type is what
     * closes it.
     */
    override fun onBackPressed() {
        //lock back button inside this activity
    }
}
