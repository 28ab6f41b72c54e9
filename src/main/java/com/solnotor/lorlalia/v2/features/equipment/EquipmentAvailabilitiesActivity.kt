/*
 * Shows equipment availability grouped by category in a list with pull-to-refresh, using
 * FacilityViewModel as the data source. onCreate builds the toolbar, the view model and the list,
 * then starts one load without the last-update step. A pull gesture first asks the view model for
 * the last update time, shows it in the header text, and then reloads availabilities from either
 * the success or the error callback. Each load's ResourceObserver drives the refresh spinner,
 * replaces the list contents and scrolls back to the top.
 */
package com.solnotor.lorlalia.v2.features.equipment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import app.ui.equipment.EquipmentAvailabilityItem
import app.facility5.FacilityViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.support.UiUtils
import equipment.EquipmentCategory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class EquipmentAvailabilitiesActivity : BaseActivity() {

    companion object {
        /**
         * Takes no extras, because the activity loads everything it shows through the view model.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, EquipmentAvailabilitiesActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate before the first load; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FacilityViewModel

    /**
     * Holds the availability entries; each non-empty successful load clears it and fills it again.
     */
    private val items = ItemAdapter<EquipmentAvailabilityItem>()

    private val pendingItems = ItemAdapter<IItem<*, *>>()

    //----------------------------------------------------------------------------------------------
    // Override
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equipment_availabilities)

        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.common_equipment)

        viewModel = ViewModelProvider(this).get(FacilityViewModel::class.java)
        // Runs before loadAvailabilities below, so the repository is ready when the first load is
        // requested.
        viewModel.initRepository(this)

        // Setup array adapters
        val adapter = UiUtils.mergeSources(items, pendingItems)

        // Initialize recycler view
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@EquipmentAvailabilitiesActivity)
            this.adapter = adapter
            setHasFixedSize(true)

            // Configure animation
            recyclerView.itemAnimator?.run {
                // ItemAnimator durations are in milliseconds, so every add, remove, move and
                // change animation takes half a second.
                addDuration = 500
                removeDuration = 500
                moveDuration = 500
                changeDuration = 500
            }
        }

        // A pull goes through showLastUpdate, not straight to loadAvailabilities, so the timestamp
        // is refreshed before the list.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this::onPullToRefresh)
        // The first load passes false and skips the last-update request, so no timestamp is shown
        // on first open.
        loadAvailabilities(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Makes the toolbar up arrow act like the back button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    //----------------------------------------------------------------------------------------------
    // Private method
    //----------------------------------------------------------------------------------------------

    private fun loadAvailabilities(isPullToRefresh: Boolean) {
        // Each call observes a new LiveData tied to this activity's lifecycle, so callbacks stop
        // once the activity is destroyed.
        viewModel.loadFacilities(this, isPullToRefresh).observe(this,
            object : ResourceObserver<List<EquipmentCategory>>() {
                override fun onLoading() {
                    super.onLoading()
                    // The spinner is turned on for every load, including the first load from
                    // onCreate.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
                }

                // Stops the spinner so the layout can accept another pull gesture after a failure.
                override fun onError(data: List<EquipmentCategory>?, message: String) {
                    super.onError(data, message)
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    findViewById<LorlaLiaTextView>(R.id.txt_update_info).makeGone()
                }

                override fun onSuccess(data: List<EquipmentCategory>) {
                    // An empty result leaves the previous entries on screen instead of showing an
                    // empty list.
                    if (data.isNotEmpty()) {
                        items.clear()
                        // One item per category.
                        items.add(EquipmentAvailabilityItem.fromEquipmentList(data))
                    }
                    // Looked up again here, not captured from onCreate; it scrolls to the top
                    // after every success, even when the list was left unchanged.
                    findViewById<RecyclerView>(R.id.recycler_view).layoutManager?.scrollToPosition(0)
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false

                    findViewById<LorlaLiaTextView>(R.id.txt_update_info).makeGone()
                }
            }
        )
    }

    private fun onPullToRefresh() {
        // Refresh is chained: the last update time is fetched first, and the availability load
        // starts from its success or error callback.
        showLastUpdate(true)
    }

    private fun showLastUpdate(isPullToRefresh: Boolean) {
        viewModel.getLastUpdated().observe(this, object : ResourceObserver<Date>() {
            override fun onSuccess(data: Date) {
                // "HH:mm" is a 24-hour clock, so 2:05 PM becomes "14:05"; the date part uses the
                // locale's short date style.
                val simpleDateFormat = SimpleDateFormat("HH:mm")
                val date = DateFormat.getDateInstance(DateFormat.SHORT).format(data)
                val time = simpleDateFormat.format(data)
                // Joins the two parts as "<short date>, 14:05" before inserting the result into
                // the localized string.
                val dateTimeText = String.format("%s, %s", date, time)

                // The resource string takes dateTimeText as its only format argument.
                val description: String =
                    String.format(getString(R.string.pull_down_last_update), dateTimeText)

                val tvLastUpdate: LorlaLiaTextView = findViewById(R.id.txt_update_info)
                tvLastUpdate.makeVisible()
                tvLastUpdate.text = description

                // Runs when the last update time loads; if that request fails, availabilities are
                // still reloaded from the error callback below.
                loadAvailabilities(isPullToRefresh)
            }

            override fun onError(data: Date?, message: String) {
                super.onError(data, message)
                // A failed timestamp request still reloads, so a pull gesture always ends in an
                // availability load that stops the spinner.
                loadAvailabilities(isPullToRefresh)
            }
        })
    }
}
