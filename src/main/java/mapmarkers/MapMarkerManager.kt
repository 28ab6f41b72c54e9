/*
 * Places markers and polylines on a GoogleMap, grouped under string tags, and keeps the markers in
 * one of two stores: the cluster helper in clustered mode, or real map markers tracked by
 * tag2MarkerMap and marker2ConfigMap in plain mode. setOverlaysVisible switches modes and moves
 * every marker config from one store to the other, and construction starts in clustered mode.
 * Before display, each MarkerConfig gets a default icon if it has none, then becomes either
 * MarkerOptions or a cluster item. Marker clicks and the info window adapter look up the config in
 * the store for the current mode and publish it to selectedConfig. The add, remove and clear
 * methods lock on this instance, but the mode switch does not.
 */
package mapmarkers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.map.InfoWindowProvider
import app.map.MapClusterHelper
import app.maps.toBitmapDescriptor
import app.maps.toLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.maps.view.MapInfoWindowWrapperLayout
import com.solnotor.lorlalia.support.maps.view.MapWrapperView
import com.solnotor.lorlalia.v2.utils.extension.appendValue
import com.solnotor.lorlalia.v2.utils.extension.appendValues
import map.MapOverlayController
import geo.Coordinate

class MapMarkerManager(
    private val context: Context,
    mapWrapperView: MapWrapperView,
    private val map: GoogleMap
) : MapOverlayController {

    /**
     * True while markers live in the cluster helper; every config lookup checks it to pick the
     * store to read.
     */
    private var clustered = false

    private val infoWindowWrapper = mapWrapperView.findViewById<MapInfoWindowWrapperLayout>(R.id.internalInfoWindowWrapperView)
    private val infoWindowHelper = InfoWindowProvider(context)
    private val clusterManager = MapClusterHelper(context, map)

    /**
     * Used only in plain mode and always emptied on the switch to clustered mode; a tag's list can
     * be left empty after removeMarker.
     */
    private val tag2MarkerMap = HashMap<String, MutableList<Marker>>()
    private val tag2PolylineMap = HashMap<String, MutableList<Polyline>>()
    /**
     * Reverse lookup from a shown marker to its config, read by the click handler, the info window
     * and the height calculation.
     */
    private val marker2ConfigMap = HashMap<Marker, MarkerConfig>()

    /**
     * Set on each plain marker click, cluster item selection and info window request; it can be
     * set to null when a marker has no known config.
     */
    private val selectedConfig = MutableLiveData<MarkerConfig?>()

    private val markerColor = Color.parseColor("#DB4437")
    private val pinIconRes = R.drawable.ic_pin

    /**
     * Property initializers run first, so the cluster helper and the wrapper view exist before the
     * mode switch uses them.
     */
    init {
        setOverlaysVisible(true)
        setupInfoWindow(map)
    }

    // Moves every plain marker into the cluster manager and removes it from the map.
    private fun showClusteredMarkers() {
        clusterManager.attachListeners()
        // A cluster tap centres the camera on the cluster and zooms two levels closer, for example
        // from zoom 12 to 14.
        clusterManager.setClusterPredicate {
            with(map) {
                animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                    .target(it.position.toLatLng())
                    .zoom(cameraPosition.zoom + 2f)
                    .build()))
            }
            return@setClusterPredicate false
        }
        // Removes the plain-mode click handler that showPlainMarkers installs.
        map.setOnMarkerClickListener(null)
        clusterManager.setItemPredicate {
            selectedConfig.value = it.markerOpt
            false
        }
        // Each marker's config is wrapped with its tag. Markers without a config entry are
        // dropped.
        clusterManager.addItems(tag2MarkerMap.flatMap { (tag, markers) ->
            markers.mapNotNull { marker2ConfigMap[it]?.toClusterItem(tag) }
        })
        clusterManager.recluster()
        // The map markers are removed only after their configs have been handed over, so no marker
        // is left out.
        tag2MarkerMap.values.flatten().forEach { it.remove() }
        tag2MarkerMap.clear()
        marker2ConfigMap.clear()
    }

    private fun setupInfoWindow(map: GoogleMap) {
        map.setOnInfoWindowClickListener(null)
        clusterManager.setItemAction(null)
        // The wrapper places the info window using the icon height from computeMarkerHeight.
        infoWindowWrapper.setup(map, ::computeMarkerHeight)
        map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker): View? {
                val config =
                    if (clustered) clusterManager.findItemByMarker(marker)?.markerOpt else marker2ConfigMap[marker]
                if (config == null) return null
                // The selection is published even for a hidden config; only the view is withheld.
                selectedConfig.value = config
                if (!config.visible) return null
                return infoWindowHelper.bindInfoWindow(config, marker).also {
                    infoWindowWrapper.setMarkerWithInfoWindow(marker, it)
                }
            }

            override fun getInfoWindow(marker: Marker?): View? {
                // Both adapter methods build the same view. When both return null, the Maps SDK
                // shows its default window.
                return marker?.let { getInfoContents(it) }
            }
        })
    }

    // Height of the marker icon, used to place the info window above it.
    private fun computeMarkerHeight(marker: Marker): Int {
        val config = if (clustered) clusterManager.findItemByMarker(marker)?.markerOpt else marker2ConfigMap[marker]
        // Uses the icon drawable's intrinsic height. The inner return gives 0 when there is no
        // config or no icon.
        val height = config?.icon?.intrinsicHeight
        return if (height == null) {
            Log.d("MWEManager", "No MarkerOpt retrieved for marker :: $marker")
            return 0
        } else height
    }

    // Moves every cluster item back onto the map as a plain marker.
    private fun showPlainMarkers() {
        clusterManager.detachListeners()
        clusterManager.setClusterPredicate(null)
        map.setOnMarkerClickListener { onMarkerClick(it) }
        clusterManager.setItemPredicate(null)
        // Groups the cluster items by tag, with a null tag becoming the empty string. Because
        // clustered is already false, addMarkers puts them on the map as plain markers.
        val tag2InfoMap = HashMap<String, MutableList<MarkerConfig>>()
        clusterManager.getItems().forEach { tag2InfoMap.appendValue(it.tag.orEmpty(), it.markerOpt) }
        tag2InfoMap.forEach { addMarkers(it.value, it.key) }
        // The helper is emptied only after its items have been read and re-added.
        clusterManager.clearItems()
    }

    private fun onMarkerClick(marker: Marker): Boolean {
        selectedConfig.value = marker2ConfigMap[marker]
        // Returning false keeps the map's default click handling, which centres the camera and
        // opens the info window.
        return false
    }

    /**
     * Changes the config in place. A config with no icon gets the pin drawable, and its colour
     * becomes #DB4437 if it has none; a config that has an icon is left unchanged.
     */
    private fun applyDefaults(config: MarkerConfig) {
        if (config.icon == null) {
            if (config.color == null) {
                config.color = markerColor
            }
            config.icon = ContextCompat.getDrawable(context, pinIconRes)
        }
    }

    private fun MarkerConfig.toClusterItem(tag: String): MapClusterHelper.InternalMarkerClusterItem {
        return MapClusterHelper.InternalMarkerClusterItem(this, tag)
    }

    private fun MarkerConfig.toMarkerOptions(): MarkerOptions {
        val options = MarkerOptions()
        prepareCommon(options)
        return options
    }

    private fun MarkerConfig.prepareCommon(options: MarkerOptions) {
        position?.let {
            options.position(it.toLatLng())
        }
        icon?.let {
            if (color != null) {
                // The tint is applied to the icon drawable before it is turned into a bitmap.
                it.setTint(color!!)
            }
            options.icon(it.toBitmapDescriptor())
        }
        flat?.let {
            options.flat(it)
        }
        title?.let {
            options.title(it)
        }
        snippet?.let {
            options.snippet(it)
        }
    }

    private fun PolylineConfig.toPolylineOptions(): PolylineOptions {
        val options = PolylineOptions()
        // Points are added in list order, so the line follows that order.
        options.addAll(points.map { it.toLatLng() })
        color?.let {
            options.color(it)
        }
        width?.let {
            options.width(it)
        }
        return options
    }

    override fun removeMarker(tag: String) {
        synchronized(this) {
            if (clustered) {
                // In clustered mode, items are matched by tag equality. In plain mode, each marker
                // leaves the map and the config map, and the emptied list stays under its tag.
                val items = clusterManager.getItems()
                    .filter { it.tag == tag }
                clusterManager.removeItems(items)
            } else {
                tag2MarkerMap[tag]?.let {
                    it.forEach { marker ->
                        marker2ConfigMap.remove(marker)
                        marker.remove()
                    }
                    it.clear()
                }
            }
        }
    }

    override fun clearOverlays() {
        // The helper reclusters before map.clear removes every marker and polyline from the map.
        synchronized(this) {
            tag2MarkerMap.clear()
            marker2ConfigMap.clear()
            clusterManager.clearItems()
            clusterManager.recluster()
            tag2PolylineMap.clear()
            map.clear()
        }
    }

    override fun addMarker(opt: MarkerConfig, tag: String) {
        synchronized(this) {
            applyDefaults(opt)
            if (clustered) {
                clusterManager.addItems(listOf(opt.toClusterItem(tag)))
                clusterManager.recluster()
            } else {
                // with binds the new Marker, so the config and the tag list both point at that
                // same object.
                with(map.addMarker(opt.toMarkerOptions())) {
                    marker2ConfigMap[this] = opt
                    tag2MarkerMap.appendValue(tag, this)
                }
            }
        }
    }

    override fun setOverlaysVisible(visible: Boolean) {
        // The flag is set before the switch so that addMarkers, called from showPlainMarkers,
        // takes the plain branch.
        clustered = visible
        if (clustered) {
            showClusteredMarkers()
        } else {
            showPlainMarkers()
        }
    }

    override fun getOverlayState(): LiveData<InfoWindowProvider.InfoWindowAction> {
        return infoWindowHelper.getActions()
    }

    override fun addPolyline(opt: PolylineConfig, tag: String) {
        synchronized(this) {
            // Polylines are always drawn directly on the map and do not change when the mode
            // switches.
            val polyline = map.addPolyline(opt.toPolylineOptions())
            tag2PolylineMap.appendValue(tag, polyline)
        }
    }

    override fun addMarkers(optList: List<MarkerConfig>, tag: String) {
        synchronized(this) {
            optList.forEach { applyDefaults(it) }
            if (clustered) {
                clusterManager.addItems(optList.map { it.toClusterItem(tag) })
                clusterManager.recluster()
            } else {
                // Each marker is linked to its config as soon as it is created. appendValues adds
                // to any markers the tag already has.
                val markers = optList.map {
                    map.addMarker(it.toMarkerOptions())
                        .also {m -> marker2ConfigMap[m] = it}
                }
                tag2MarkerMap.appendValues(tag, markers)
            }
        }
    }

    companion object {
    }

    /**
     * The configure lambda runs after the property initializers, so any value it sets replaces the
     * default.
     */
    class MarkerConfig(configure: (MarkerConfig.() -> Unit)? = null) {
        var position: Coordinate? = null
        var color: Int? = null
        var icon: Drawable? = null
        var flat: Boolean? = null
            private set
        var title: String? = null
        var snippet: String? = null
        var visible = true
            private set
        var label: String? = null
        var tagObject: Any? = null

        init {
            configure?.invoke(this)
        }

    }

    /**
     * As with MarkerConfig, the lambda runs after the fields are set up and fills points in place.
     */
    class PolylineConfig(configure: (PolylineConfig.() -> Unit)? = null) {
        val points = mutableListOf<Coordinate>()
        var color: Int? = null
        var width: Float? = null

        init {
            configure?.invoke(this)
        }
    }

}
