package app.home2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dynamic.BaseFragment
import app.theme.view.applySolnotorCorner
import app.theme.view.applySolnotorTheme
import com.solnotor.lorlalia.v2.utils.extension.isThemeEnabled
import com.solnotor.sdk.theme.SolnotorTheme
import localchanges.LocalChange
import localchanges.LocalChangesManager

/**
 * Base of the tiles of the home pages (the facility area and My Movement). A tile loads its data
 * when its view is made and again on a refresh, hears when it is shown or hidden, and follows the
 * local changes and local broadcasts it names. The last data it got is kept in [lastData].
 */
abstract class BaseHomeFragment<T> : BaseFragment() {

    /** Pull to refresh on the tile's own views; the home page turns it off on its first tile. */
    var isRefreshEnabled: Boolean = true

    var refreshEnabled: Boolean
        @JvmName("setRefreshEnabledValue") set(value) {
            isRefreshEnabled = value
        }
        get() = isRefreshEnabled

    /** Whether the tile shows its header. */
    protected var isTitleShown: Boolean = true
        private set

    /** The tiles are styled as cards only in the custom-login-domain apps. */
    protected val isStyleEnabled: Boolean
        get() = shouldApplyTheme()

    protected var lastData: T? = null
        private set

    private val refreshLayouts = mutableListOf<SwipeRefreshLayout>()

    private var broadcastReceiver: BroadcastReceiver? = null

    fun setShowTitle(show: Boolean) {
        isTitleShown = show
    }

    /** Loads the tile's data; [force] skips what is cached. */
    open fun loadData(force: Boolean) {}

    /** Told each time the tile is shown ([visible]) or hidden. */
    open fun onVisibilityChanged(visible: Boolean) {}

    /** Takes the data the tile got and ends a refresh in progress. */
    open fun onDataLoaded(data: T?) {
        lastData = data
        refreshLayouts.forEach { it.isRefreshing = false }
    }

    fun updateData(data: T?) = onDataLoaded(data)

    fun updateView(data: T?) = onDataLoaded(data)

    protected fun showItems(data: T?) = onDataLoaded(data)

    /** Loads the tile again, skipping the cache; [stopRefreshing] ends the pull spinner at once. */
    open fun refresh(stopRefreshing: Boolean) {
        if (stopRefreshing) refreshLayouts.forEach { it.isRefreshing = false }
        loadData(true)
        if (isAdded && !isHidden) onVisibilityChanged(true)
    }

    fun refresh() = refresh(false)

    /** A pull on [view], when it is a swipe-refresh layout, refreshes this tile. */
    protected fun setupRefresh(view: View) {
        if (view is SwipeRefreshLayout) {
            refreshLayouts.add(view)
            view.setOnRefreshListener { refresh(false) }
        }
    }

    fun shouldApplyTheme(): Boolean = requireContext().isThemeEnabled()

    fun applyTheme(view: View) = view.applySolnotorTheme(SolnotorTheme.Type.Background)

    fun applyStyle(view: View) = view.applySolnotorCorner(SolnotorTheme.CornerType.Item)

    /** The local change actions the tile follows (see [LocalChangesManager]). */
    protected open fun changeKeys(): List<String> = emptyList()

    open fun onLocalChange(localChanges: LocalChange) {}

    /** The local broadcast actions the tile follows. */
    protected open fun broadcastActionList(): List<String> = emptyList()

    open fun onLocalBroadcast(intent: Intent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keys = changeKeys()
        if (keys.isNotEmpty()) {
            LocalChangesManager.registerForChanges(javaClass, keys).observe(this) { onLocalChange(it) }
        }
        val actions = broadcastActionList()
        if (actions.isNotEmpty()) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) = onLocalBroadcast(intent)
            }
            val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter)
            broadcastReceiver = receiver
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) notifyVisibility(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        notifyVisibility(!hidden)
    }

    @Suppress("DEPRECATION")
    private fun notifyVisibility(visible: Boolean) {
        onVisibilityChanged(visible)
        userVisibleHint = visible
    }

    override fun onDestroy() {
        super.onDestroy()
        if (changeKeys().isNotEmpty()) LocalChangesManager.unregisterFromActions(javaClass, changeKeys())
        broadcastReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        broadcastReceiver = null
    }
}
