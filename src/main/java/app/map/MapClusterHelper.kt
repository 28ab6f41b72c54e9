package app.map

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import app.maps.toBitmapDescriptor
import app.maps.toCoordinate
import app.maps.toLatLng
import mapmarkers.MapMarkerManager.MarkerConfig
import geo.Coordinate

private typealias InfoWindowClusterPredicate<T> = (MapClusterHelper.ClusterGroup<T>) -> Boolean
private typealias InfoWindowItemPredicate<T> = (T) -> Boolean
private typealias InfoWindowItemAction<T> = (T) -> Unit

/**
 * Helper that provides a more minimal cluster implementation that should be used with Google Maps Api
 * using some component bindings provided by the App.
 */
class MapClusterHelper(
    private val context: Context,
    private val map: GoogleMap,
    clusterPadding: Int = 2,
    private val colorSelector: ClusterColorSelector = FixedColorSelector(context.getMainColorForApp()),
) {

    /**
     * Helper selector for marker clusters colors. Can be returned for each selection a unique value
     * or a dynamic value that changes depending on composition.
     */
    interface ClusterColorSelector {
        fun selectColor(clusterSize: Int): Int
    }

    /**
     * Selector that returns the same [color] for every cluster size.
     */
    class FixedColorSelector(private val color: Int) : ClusterColorSelector {
        override fun selectColor(clusterSize: Int): Int {
            return color
        }
    }

    /**
     * Cluster item with [title] and [position] to provide support for clusters.
     */
    class InternalMarkerClusterItem(
        val markerOpt: MarkerConfig,
        val tag: String?,
    ) : ClusterItem {
        override fun getPosition(): LatLng {
            // Items without a position fall back to LatLng(0.0, 0.0), so they cluster there rather
            // than being dropped.
            return markerOpt.position?.toLatLng() ?: LatLng(0.0, 0.0)
        }

        override fun getTitle(): String {
            return markerOpt.title ?: ""
        }

        override fun getSnippet(): String {
            return markerOpt.snippet ?: ""
        }
    }

    /**
     * Cluster item GoogleMaps renderer that translates internal cluster items to google compatible data.
     */
    class ColorClusterRenderer<T : InternalMarkerClusterItem>(
        context: Context,
        map: GoogleMap,
        clusterManager: ClusterManager<T>,
        private val colorSelector: ClusterColorSelector,
        padding: Int,
    ) : DefaultClusterRenderer<T>(context, map, clusterManager) {

        init {
            // Padding passed through to the renderer on construction so every cluster icon uses
            // it.
            setMinClusterSize(padding)
        }

        override fun getColor(clusterSize: Int): Int {
            return colorSelector.selectColor(clusterSize)
        }

        /**
         * The item's own icon replaces the default marker; a null icon gives a null descriptor.
         */
        override fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
            markerOptions.icon(item.markerOpt.icon?.toBitmapDescriptor())
        }
    }

    private class IdleAwareClusterManager<T: ClusterItem>(
        context: Context,
        map: GoogleMap,
        private val idleListener: OnIdleListener? = null,
    ) : ClusterManager<T>(context, map) {
        interface OnIdleListener {
            fun onIdle()
        }
        /**
         * Calls super first so reclustering on camera idle still happens before the optional
         * listener runs.
         */
        override fun onCameraIdle() {
            super.onCameraIdle()
            idleListener?.onIdle()
        }
    }

    data class ClusterGroup<T>(val position: Coordinate, val itemList: List<T>) {
        override fun toString(): String {
            return "Cluster(position=$position, itemList=$itemList)"
        }
    }

    private val items: MutableList<InternalMarkerClusterItem> = mutableListOf()
    private val clusterManager: IdleAwareClusterManager<InternalMarkerClusterItem>

    /**
     * The renderer must be set before any items are added so markers use the custom colors and
     * icons.
     */
    init {
        clusterManager = IdleAwareClusterManager<InternalMarkerClusterItem>(context, map)
        val renderer = ColorClusterRenderer(context, map, clusterManager, colorSelector, clusterPadding)
        clusterManager.setRenderer(renderer)
    }

    private fun findShownMarker(): Marker? {
        // Only one info window can be open at a time, so the first shown marker is the one to
        // restore.
        return clusterManager.markerCollection.markers.firstOrNull { it.isInfoWindowShown }
    }

    private fun tintItems(list: List<InternalMarkerClusterItem>) {
        list.forEach { item ->
            val iconDrawable = item.markerOpt.icon ?: return@forEach
            // Items missing either icon or color are skipped and keep their drawable's current
            // tint.
            val color = item.markerOpt.color ?: return@forEach
            iconDrawable.setTint(color)
        }
    }

    private fun refreshInfoWindow(marker: Marker?) {
        // Nothing to refresh when no info window was shown
        if (marker == null) return
        // Delayed 70 ms so the recluster can recreate markers first; the marker is looked up again
        // by title because the old Marker object may have been replaced. Items sharing a title may
        // reopen the wrong window.
        Handler(Looper.getMainLooper()).postDelayed({
            val item = clusterManager.markerCollection.markers
                .firstOrNull { m -> m.title == marker?.title }
            item?.let {
                // Hiding then showing forces the map to redraw the info window content.
                it.hideInfoWindow()
                it.showInfoWindow()
            }
        }, 70)
    }

    private fun invokeClusterPredicate(
        predicate: InfoWindowClusterPredicate<InternalMarkerClusterItem>,
        cluster: Cluster<InternalMarkerClusterItem>,
    ): Boolean {
        val groupList = cluster.items.toList()
        return predicate(ClusterGroup(cluster.position.toCoordinate(), groupList))
    }

    private fun invokeItemPredicate(
        predicate: InfoWindowItemPredicate<InternalMarkerClusterItem>,
        item: InternalMarkerClusterItem,
    ): Boolean {
        return predicate(item)
    }

    private fun invokeItemAction(
        action: InfoWindowItemAction<InternalMarkerClusterItem>,
        item: InternalMarkerClusterItem,
    ) {
        action.invoke(item)
    }

    /**
     * Captures the open marker before the change, because after reclustering the marker may no
     * longer report its info window as shown.
     */
    private fun runAndRefresh(action: () -> Unit) {
        val shownMarker = findShownMarker()
        action()
        refreshInfoWindow(shownMarker)
    }

    /**
     * Adds the given [list] to the cluster.
     */
    fun addItems(list: List<InternalMarkerClusterItem>) {
        // Tinting happens before items reach the cluster manager so the first render already uses
        // the tinted icons.
        tintItems(list)
        items.addAll(list)
        clusterManager.addItems(list)
        clusterManager.cluster()
    }

    /**
     * Should be called after all listeners are attached on [map].
     * Adds listeners required for cluster functioning.
     */
    fun attachListeners() {
        // These replace any listeners set earlier on the map, hence the requirement to attach
        // last.
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(clusterManager)
        map.setOnInfoWindowClickListener(clusterManager)
    }

    /**
     * Removes all items currently clustered.
     */
    fun clearItems() {
        // Clears both the local list and the cluster manager so getItems stays consistent with
        // what is rendered.
        items.clear()
        clusterManager.clearItems()
        clusterManager.cluster()
    }

    /**
     * Performs recluster of existing items.
     * Apply when clusteing criteria is changed.
     */
    fun recluster() {
        // Needed after items change outside addItems, since the manager otherwise reclusters only
        // on camera idle.
        clusterManager.cluster()
    }

    /**
     * Should be called when clustering is not needed anymore.
     * Removes all map's listeners used in clustering.
     */
    fun detachListeners() {
        map.setOnCameraIdleListener(null)
        map.setOnMarkerClickListener(null)
        map.setOnInfoWindowClickListener(null)
    }

    fun findItemByMarker(marker: Marker): InternalMarkerClusterItem? {
        // Returns null when the renderer is not this renderer type or the marker belongs to no
        // item.
        return (clusterManager.renderer as? DefaultClusterRenderer<InternalMarkerClusterItem>)?.getClusterItem(marker)
    }

    /**
     * Exposes the live backing list; later add or remove calls change what callers see.
     */
    fun getItems(): List<InternalMarkerClusterItem> = items

    /**
     * Removes given [items] (if exist) from the clustered items.
     */
    fun removeItems(items: List<InternalMarkerClusterItem>) = runAndRefresh {
        // Removal uses item equality, which here is identity since the item class does not
        // override equals.
        this.items.removeAll(items)
        items.forEach { clusterManager.removeItem(it) }
        // Forces an immediate recluster so removed markers disappear without waiting for camera
        // movement.
        clusterManager.cluster()
    }

    /**
     * Set predicate that will be checked on clusters.
     */
    fun setClusterPredicate(predicate: InfoWindowClusterPredicate<InternalMarkerClusterItem>?) {
        // Null clears the callback on the cluster manager instead of keeping the previous one.
        if (predicate != null) {
            clusterManager.setOnClusterClickListener { invokeClusterPredicate(predicate, it) }
        } else {
            clusterManager.setOnClusterClickListener(null)
        }
    }

    /**
     * Set predicate that will be checked on provided items.
     */
    fun setItemPredicate(predicate: InfoWindowItemPredicate<InternalMarkerClusterItem>?) {
        if (predicate != null) {
            clusterManager.setOnClusterItemClickListener { invokeItemPredicate(predicate, it) }
        } else {
            clusterManager.setOnClusterItemClickListener(null)
        }
    }

    /**
     * Set action that will be invoked with a single item.
     */
    fun setItemAction(action: InfoWindowItemAction<InternalMarkerClusterItem>?) {
        action?.let { a ->
            clusterManager.setOnClusterItemInfoWindowClickListener { i -> invokeItemAction(a, i) }
        } ?: clusterManager.setOnClusterItemInfoWindowClickListener(null)
    }
}
