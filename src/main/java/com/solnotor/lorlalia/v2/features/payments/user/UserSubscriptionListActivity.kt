/*
 * Shows the user's purchases as an active section and an expired section, each headed by a string,
 * in one RecyclerView. Every refresh path goes through loadSubscriptions: creation,
 * swipe-to-refresh, a local change event and an activity result with request code 120. It fetches
 * through the view model, groups the list on a background thread, then hands the items to the
 * adapter on the main thread. A toolbar button, an add menu item and an empty-state row all open
 * the same purchase dialog. The add menu item is shown only while at least one subscription is
 * active.
 */
package com.solnotor.lorlalia.v2.features.payments.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import decoration.SpacingItemDecoration
import decoration.VerticalSpacingItemDecoration
import app.ext.makeGone
import app.ext.makeVisible
import app.livedata.observeOnceWithOwner
import localchanges.LocalChange
import localchanges.LocalChangesManager
import app.payments.PaymentsViewModel
import app.purchase2.Purchase2
import app.purchase2.isExpired
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.client.isSuccess
import app.subscriptions.SubscriptionAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.features.alsalor.ProductPurchasableDialogFragment
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity that displays the list of user subscriptions.
 */
class UserSubscriptionListActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the first loadSubscriptions call, which relies on it.
     */
    private lateinit var subscriptionAdapter: SubscriptionAdapter
    /**
     * Stays null until onCreateOptionsMenu runs. If loading finishes first, the safe call in
     * loadSubscriptions skips the visibility update.
     */
    private var addMenuItem: MenuItem? = null

    // Delegates
    private val viewModel by lazy { ViewModelProvider(this).get(PaymentsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_subscriptions)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setupToolbarWithAppColor(this, true, true, true)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.rvSubscriptions)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter takes a mixed list of header strings, Purchase2 rows and an EmptyState
        // placeholder.
        subscriptionAdapter = SubscriptionAdapter().also {
            recyclerView.adapter = it
        }
        recyclerView.setHasFixedSize(true)

        val verticalSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.element_spacing)
        recyclerView.addItemDecoration(
            VerticalSpacingItemDecoration(
                verticalSpacing = verticalSpacing,
                addVerticalSpacingInFirstElement = true,
                addVerticalSpacingInLastElement = false
            ).ignoreHeaders(true)
        )

        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                verticalSpacing,
                isHorizontal = false,
                vertical = true
            ).includeFirst(true).includeLast(true)
        )
        subscriptionAdapter.apply {
            setItemClickListener { subscription ->
                if (!subscription.isExpired()) {
                    openExistingSubscription(subscription)
                }
            }
            // The empty-state row's action matches the add button: it logs the same event, then
            // opens the purchase dialog.
            setEmptyActionListener {
                AnalyticsTracker.requireInstance()
                    .logEvent("viewSubscription")
                openPurchaseDialog()
            }
        }

        findViewById<SolnotorButton>(R.id.btnAddSubscription).setOnClickListener {
            AnalyticsTracker.requireInstance()
                .logEvent("viewSubscription")
            openPurchaseDialog()
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // Clears the old rows before reloading. The swipe spinner stops at once, and the
            // loading view shows progress instead.
            subscriptionAdapter.setItems(emptyList())
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            loadSubscriptions()
        }

        // Every non-null change event triggers a full reload. The observer is bound to this
        // activity's lifecycle.
        LocalChangesManager.registerForActions(UserSubscriptionListActivity::class.java,
                "UserSubscriptionChange")
                .observe(this, Observer<LocalChange> { change ->
                    if (change != null) {
                        loadSubscriptions()
                    }
                })

        loadSubscriptions()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalChangesManager
            .unregisterForChanges(UserSubscriptionListActivity::class.java)
    }

    private fun openPurchaseDialog() {
        ProductPurchasableDialogFragment
            .newInstance(
                filter = "filter_only_subscription",
                bundle = ProductPurchasableDialogFragment.InfoBundle()
            )
            .show(supportFragmentManager, "ProductPurchasableDialogFragment")

    }

    private fun openExistingSubscription(subscription: Purchase2) {
        AnalyticsTracker.requireInstance()
            .logEvent("existingSubscription")
        // The detail screen receives the chosen purchase through its intent.
        UserSubscriptionActivity.newIntent(this, subscription).also {
            startActivity(it)
        }

    }

    /**
     * Loads user available subscriptions.
     */
    private fun loadSubscriptions() {
        findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeVisible()

        viewModel.getSuspendPurchaseList(this).observeOnceWithOwner(this) {
            // Starts empty, so a successful result with null data is treated like an empty list.
            var list = emptyList<Purchase2>()
            if (it.isSuccess) {

                list = it.getDataOrNull() ?: list

                if (list.isNotEmpty()) {
                    findViewById<View>(R.id.emptyView).makeGone()
                    // Grouping runs off the main thread. Every view update is moved back to the
                    // main thread through withContext below.
                    CoroutineScope(Dispatchers.IO).launch {

                        val activeSubscriptions = list.filter { !it.isExpired() }
                        // Removes each element equal to one in activeSubscriptions, so this keeps
                        // only the expired ones in their original order.
                        val expiredSubscriptions = list - activeSubscriptions
                        var items = arrayListOf<Any>()

                        // The active header is always present. For example, 2 active and 1 expired
                        // gives [activeHeader, A1, A2, expiredHeader, E1]. 0 active and 1 expired
                        // gives [activeHeader, EmptyState, expiredHeader, E1].
                        if (activeSubscriptions.isNotEmpty()) {
                            items.add(getString(R.string.payments_active_subscriptions))
                            items.addAll(activeSubscriptions)
                        } else {
                            items.add(getString(R.string.payments_active_subscriptions))
                            items.add(SubscriptionAdapter.EmptyState())
                        }

                        // The expired section, header included, is left out when nothing has
                        // expired.
                        if (expiredSubscriptions.isNotEmpty()) {
                            items.add(getString(R.string.payments_expire_subscriptions))
                            items.addAll(expiredSubscriptions)
                        }


                        withContext(Dispatchers.Main) {
                            // Hides the add action when there is nothing active. The EmptyState
                            // row then offers the purchase path.
                            addMenuItem?.isVisible = activeSubscriptions.isNotEmpty()
                            subscriptionAdapter.setItems(items)
                            // The content view is made visible only on this path.
                            findViewById<SolnotorLinearLayout>(R.id.contentView).makeVisible()
                        }
                    }
                } else {
                    // With no purchases at all, the list shows just the active header, and the
                    // separate empty view takes the place of an EmptyState row.
                    subscriptionAdapter.setItems(listOf<Any>(getString(R.string.payments_active_subscriptions)))
                    findViewById<View>(R.id.emptyView).makeVisible()
                }
            } else {
                // On failure, the dialog's OK closes the activity through handleErrorDismiss.
                showErrorDialog(
                        it.getErrorMessage(),
                        onOk = {
                            handleErrorDismiss()
                        }
                )
            }
            // Runs on every branch, including the error branch. For a non-empty list it runs as
            // soon as the background work is launched, before the items arrive.
            findViewById<LorlaLiaLoadingView>(R.id.loadingView).makeGone()
        }
    }

    /** The error dialog's OK leaves the screen: there is nothing to show without the list. */
    private fun handleErrorDismiss() = finish()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 120 reloads, and it reloads whatever the result code is.
        when (requestCode) {
            120 -> {
                loadSubscriptions()
            }
        }
    }

    //region Menu options
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_subscriptions, menu)
        // Keeps a reference so loadSubscriptions can toggle its visibility later.
        addMenuItem = menu.findItem(R.id.actionAdd)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionAdd -> {
                AnalyticsTracker.requireInstance()
                    .logEvent("addNewSubscription")
                openPurchaseDialog()
                // Returning true consumes the click, so the super call below does not handle it.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion

    // <editor-fold desc="Companion Object">
    companion object {
        /**
         * Carries no extras. The screen loads its data itself in onCreate.
         */
        fun newIntent(context: Context) = Intent(context, UserSubscriptionListActivity::class.java)
    }
    // </editor-fold>
}
