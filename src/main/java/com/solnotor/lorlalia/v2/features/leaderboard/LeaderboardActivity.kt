/*
 * Shows a leaderboard as one scrolling list built from three stacked item adapters: the user's own
 * rows on top, the paged ranking rows, then a footer that holds a progress spinner while a page
 * loads. onCreate requests the first page, and the endless scroll listener requests later ones.
 * The loadingPage and hasMore flags gate every request, so only one page is in flight and paging
 * stops once all rows are held. The first successful page may start one extra request for the rows
 * around the user's position, unless the user entry parsed from the intent has already filled that
 * section.
 */
package com.solnotor.lorlalia.v2.features.leaderboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.Leaderboard2
import com.solnotor.lorlalia.sdk.android.challenges.model.LeaderboardEntry
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener
import app.ext.makeGone
import app.ext.makeVisible
import app.model.LeaderboardSumUp
import app.network.ResourceObserver
import app.base.BaseActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.android.synthetic.main.activity_leaderboard_new.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import leaderboard2.LeaderboardItem
import leaderboard2.LeaderboardRepository
import com.mikepenz.fastadapter_extensions.items.ProgressItem

class LeaderboardActivity : BaseActivity() {

    /**
     * Created lazily, on first use inside loadPage, because ViewModelProvider needs the activity
     * already constructed.
     */
    private val viewModel by lazy { ViewModelProvider(this)[LeaderboardRepository::class.java] }
    /**
     * The order these three adapters are passed to FastAdapter in onCreate fixes their order on
     * screen.
     */
    private val positionSection = ItemAdapter<LeaderboardItem>()
    private val rankingSection = ItemAdapter<LeaderboardItem>()
    private val footerSection = ItemAdapter<ProgressItem>()
    /**
     * Set either by the intent's user entry or by loadUserPosition, so the position request runs
     * at most once per activity.
     */
    private var positioned = false
    private var hasMore = true
    private var loadingPage = false

    private val loadCallback = object : ResourceObserver<Leaderboard2>() {
        override fun onLoading() {
            // Only the first load hides the list; later pages show the footer spinner instead.
            if (rankingSection.adapterItemCount == 0) {
                loadingView.makeVisible()
                recyclerView.makeGone()
            }
        }

        override fun onSuccess(data: Leaderboard2) {
            loadingPage = false
            footerSection.clear()
            rankingSection.add(LeaderboardItem.factory.createItems(data.items.orEmpty()))
            // More pages exist while the server's total count exceeds the rows held;
            // rankingSection.add appends, so this compares against every row loaded so far.
            hasMore = data.count.toInt() > rankingSection.adapterItemCount
            // With userPosition 120 and no section filled yet, this requests rows around 120 and
            // leaves the loading view up until that reply arrives; a negative value skips the
            // request.
            if (data.userPosition.toInt() >= 0 && !positioned)
                loadUserPosition(data.userPosition.toInt())
            else {
                loadingView.makeGone()
                recyclerView.makeVisible()
            }
        }

        // A failed page ends the request too, so a later scroll can page again.
        override fun onError(data: Leaderboard2?, message: String) {
            loadingPage = false
            footerSection.clear()
            loadingView.makeGone()
            recyclerView.makeVisible()
        }

    }

    private fun loadPage(page: Int) {
        if (!loadingPage && hasMore) {
            loadingPage = true
            // Every page is requested with a size of 50, and the observer is bound to this
            // activity's lifecycle.
            viewModel.getLeaderboardPage(this, page, 50).observe(this, loadCallback)
        }
    }

    private fun loadUserPosition(position: Int) {
        positioned = true
        // Both outcomes reveal the list, so a failed position request still ends the first-load
        // screen.
        viewModel.getTopLeaderboard(this, position).observe(this, object : ResourceObserver<Leaderboard2>() {
            override fun onSuccess(data: Leaderboard2) {
                positionSection.clear()
                // set replaces the section's contents, so this overwrites any entry placed there
                // from the intent.
                positionSection.set(LeaderboardItem.factory.createItems(data.items.orEmpty(), true))
                loadingView.makeGone()
                recyclerView.makeVisible()
            }

            override fun onError(data: Leaderboard2?, message: String) {
                loadingView.makeGone()
                recyclerView.makeVisible()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leaderboard_new)
        setupToolbarWithAppColor(toolbar, true, true, true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Turning off nested scrolling lets the list scroll inside its parent layout without
        // nested-scroll coupling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = FastAdapter.with<com.mikepenz.fastadapter.IItem<*, *>, com.mikepenz.fastadapter.IAdapter<*>>(mutableListOf<com.mikepenz.fastadapter.IAdapter<*>>(positionSection, rankingSection, footerSection))
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator?.addDuration = 500
        recyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore(page: Int) {
                // Posting moves the adapter change out of the scroll callback, where RecyclerView
                // objects to item updates.
                recyclerView.post {
                    if (hasMore && !loadingPage) {
                        // onSuccess and onError both clear this footer, so the spinner never
                        // outlives its request.
                        footerSection.add(ProgressItem().withEnabled(false))
                        // The argument is the position after the last ranking row (positions
                        // count from 1), not the listener's page number, so the request offset
                        // follows what is already loaded.
                        loadPage(rankingSection.adapterItemCount + 1)
                    }
                }
            }
        })
        // The user's own entry arrives as JSON in the intent; parse it off the main thread
        CoroutineScope(Dispatchers.Default).launch {
            // A parse failure becomes null, so the position section is simply left for the server
            // reply to fill.
            val user: LeaderboardEntry? = try {
                Gson().fromJson(intent.getStringExtra("user") ?: "", LeaderboardEntry::class.java)
            } catch (ex: Exception) {
                null
            }
            user?.let {
                // Adapter changes have to happen on the main thread.
                withContext(Dispatchers.Main) {
                    positioned = true
                    positionSection.clear()
                    positionSection.set(LeaderboardItem.factory.createItems(listOf(it), true))
                }
            }
        }
        // The first request passes 0; after 50 rows, the next one from the scroll listener passes
        // 51.
        loadPage(0)
    }

    companion object {

        /**
         * Stores the entry whose pos equals the sum-up's userPosition, or an empty string when
         * there is none or sumUp is null.
         */
        fun createIntent(context: Context, sumUp: LeaderboardSumUp?): Intent =
                Intent(context, LeaderboardActivity::class.java).putExtra(
                        "user",
                        sumUp?.people?.find { it.pos == sumUp.userPosition }?.toJson2() ?: ""
                )

    }

}
