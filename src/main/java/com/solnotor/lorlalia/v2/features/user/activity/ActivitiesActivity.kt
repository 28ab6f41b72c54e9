/*
 * Shows the screen for picking an activity to record. It lists activity sections from
 * ActivitiesViewModel, has a search box in the toolbar, and uses an endless-scroll listener to
 * load more of one category. The see-all callback and the back button both go through
 * viewModel.toggleCategory and attach or detach the paging listener to match. Picking an activity
 * opens AddActivityActivity with request code 30, and a RESULT_OK from it is handed on to this
 * screen's caller.
 */
package com.solnotor.lorlalia.v2.features.user.activity

import activities.ActivitiesAdapter
import activities.EndlessScrollListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.user.activity.add.AddActivityActivity
import com.solnotor.lorlalia.v2.utils.extension.configureSearchView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.setCloseIcon

class ActivitiesActivity : BaseActivity() {
    private val viewModel by lazy { ViewModelProvider(this).get(ActivitiesViewModel::class.java) }

    /**
     * Assigned in onCreate before any observer or adapter callback can reach it through
     * updateActivities, onBackPressed or the see-all click.
     */
    private lateinit var pagingHelper: EndlessScrollListener

    companion object {
        private fun updateRefreshing(activity: ActivitiesActivity, refreshing: Boolean) {
            activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = refreshing
        }

        private fun updateActivities(
            adapter: ActivitiesAdapter,
            activity: ActivitiesActivity,
            list: List<ActivitiesViewModel.AddActivitySection>,
        ) {
            adapter.submitItems(list)
            // Re-attaches the scroll listener each time a new list is submitted.
            activity.pagingHelper.attach()
        }

        /**
         * The extra is what trackQuickAction checks, so a launch through this intent logs one
         * analytics event.
         */
        fun createQuickActionIntent(context: Context): Intent {
            return createIntent(context).putExtra("args_from_quick_action", true)
                .setAction("addactivity")
        }

        fun createIntent(context: Context): Intent = Intent(context, ActivitiesActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 30 is the request code used for AddActivityActivity in onCreate. Any other result, or a
        // cancel, leaves this screen open.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onBackPressed() {
        // With no argument, toggleCategory returns true only if a category was selected, and it
        // clears that category. So back first returns to the full list and stops paging, and it
        // closes the screen only when nothing was selected.
        val collapsed = viewModel.toggleCategory()
        if (collapsed) {
            pagingHelper.detach()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activities)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.title = getString(R.string.record_activity_title)
        supportActionBar?.setCloseIcon(this)
        trackQuickAction()

        // Used only as a loading indicator driven by isLoading, not as pull-to-refresh.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = false
        pagingHelper = EndlessScrollListener(findViewById<RecyclerView>(R.id.recyclerView))
        // The see-all callback detaches first, so a previously selected category stops loading. It
        // attaches again only when the tap selected a new category, not when it cleared the
        // current one.
        val adapter = ActivitiesAdapter(onSeeAllClick = { section ->
            pagingHelper.detach()
            val collapsed = viewModel.toggleCategory(section.category)
            if (collapsed) {
                // a category was selected: load more of it when the list is scrolled to the bottom
                pagingHelper.attach { viewModel.expandSection(section.category) }
            }
        }) { activity ->
            startActivityForResult(
                AddActivityActivity.createIntent(this, activity.physicalActivityId),
                30
            )
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        viewModel.isLoading.observe(this) { updateRefreshing(this, it) }
        viewModel.displayedSections.observe(this) { updateActivities(adapter, this, it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.configureSearchView(
            id = R.id.search,
            secondaryColor = getFacilitySecondaryColor(),
            toolbar = findViewById<Toolbar>(R.id.toolbar)
        )
        // If searchView is null, no search is wired. Typing only changes the local filter, while
        // submitting also asks the backend. Both count as handled only for a non-empty query.
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                return viewModel.updateSearchQuery(newText)
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return viewModel.submitSearch(query)
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar close icon acts like back, so it also clears a selected category
                // first.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun trackQuickAction() {
        if (intent.getBooleanExtra("args_from_quick_action", false)) {
            AnalyticsTracker.requireInstance().logEventWithCounts(
                "quickAction",
                mapOf("name" to 1)
            )
        }
    }
}
