/*
 * Shows a race's leaderboard as a list that fetches further pages as the user scrolls. onCreate
 * checks the race id and sets up a RecyclerView over a result adapter merged with a loader
 * adapter. It then requests the first page, whose response goes to leaderboardCallback; the
 * callback appends rows, decides whether more pages exist and attaches the scroll listener after
 * the first success. The loading and hasMorePages flags are shared by loadPage, the callback and
 * the listener. Together they keep at most one request in flight and stop requests after a short
 * page.
 */
package com.solnotor.lorlalia.user.youractivity.races

import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountHelper
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.model.leaderboards.ActivityLeaderboard
import com.solnotor.lorlalia.support.UiUtils
import com.mikepenz.fastadapter_extensions.items.ProgressItem
import app.network.AppExecutors
import app.network.ResourceObserver
import app.race.RaceItem
import app.race.RaceViewModel
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener

class RaceResultActivity : BaseActivity() {

    private var raceId = ""
    private var userId = ""
    private var loading = false
    /**
     * Also used as the page-full test: a response with exactly this many rows means another page
     * may exist.
     */
    private var pageSize = 10
    private var hasMorePages = true
    private var scrollListenerAttached = false
    private val resultAdapter = ItemAdapter<RaceItem>()
    private val loaderAdapter = ItemAdapter<ProgressItem>()

    private val viewModel: RaceViewModel by lazy {
        ViewModelProvider(this).get(RaceViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_race_result)

        // createIntent stores the id under this key; a missing or empty id ends the activity
        // before any view is set up.
        raceId = intent.getStringExtra("RaceId") ?: ""
        if (raceId.isEmpty()) {
            Log.e(getClassName(), "Race Id is null unable to show the activity")
            showErrorAndFinish()
            return
        }

        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)

        findViewById<RecyclerView>(R.id.raceResultList).apply {
            layoutManager = LinearLayoutManager(this@RaceResultActivity)
            isNestedScrollingEnabled = false
            adapter = UiUtils.mergeSources(resultAdapter, loaderAdapter)
            setHasFixedSize(true)
            itemAnimator?.addDuration = 500L
        }

        // userId is written on the disk IO thread, so each page's rows are built with whatever
        // value it holds when that page arrives.
        AppExecutors.diskIO().execute {
            loadUserId()
        }

        hidePageLoading()
        loadPage(0)
    }

    private val leaderboardCallback = object : ResourceObserver<ActivityLeaderboard>() {

        override fun onSuccess(data: ActivityLeaderboard) {
            loading = false
            loaderAdapter.clear()
            // With pageSize 10, a page of 10 rows gives true and one of 7 gives false; if the last
            // page has exactly 10 rows, one more request is made and returns fewer.
            hasMorePages = data.leaderboard.size == pageSize
            resultAdapter.add(RaceItem.createRaceItems(data.leaderboard, userId))
            // The listener is attached once, after the first page, so scrolling cannot call
            // onLoadMore before there are rows.
            if (!scrollListenerAttached) {
                scrollListenerAttached = true
                findViewById<RecyclerView>(R.id.raceResultList).addOnScrollListener(scrollListener)
            }
            showPageLoading()
        }

        override fun onError(leaderboard: ActivityLeaderboard?, message: String) {
            loading = false
            loaderAdapter.clear()
            // A failed first page leaves nothing to show, so the activity closes; a failed later
            // page keeps the rows already shown.
            if (resultAdapter.adapterItemCount == 0) {
                showErrorAndFinish()
            }
        }
    }

    fun loadPage(offset: Int) {
        if (loading || !hasMorePages) return
        loading = true
        // The call passes offset + 1 and offset + pageSize, so offset 0 sends 1 and 10 and offset
        // 10 sends 11 and 20. Each call observes a new LiveData with the same callback.
        viewModel.fetchLeaderboard(this, raceId, offset + 1, offset + pageSize)
            .observe(this, leaderboardCallback)
    }

    private val scrollListener = object : EndlessRecyclerOnScrollListener(loaderAdapter) {
        override fun onLoadMore(page: Int) {
            if (!hasMorePages || loading) return
            loaderAdapter.clear()
            // A single disabled progress row sits at the end of the list while the next page
            // loads; both callbacks clear it.
            loaderAdapter.add(*arrayOf(ProgressItem().withEnabled(false)))
            // The number of rows already shown becomes the next offset.
            loadPage(resultAdapter.adapterItemCount)
        }
    }

    private fun showErrorAndFinish() {
        Toast.makeText(this, R.string.common_generic_error, Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun loadUserId() {
        userId = AccountHelper.getUserId(this, AccountHelper.getSavedAccount(this))
    }

    companion object {

        @JvmStatic
        fun createIntent(raceId: String, context: Context): Intent {
            return Intent(context, RaceResultActivity::class.java)
                .putExtra("RaceId", raceId)
        }
    }
}
