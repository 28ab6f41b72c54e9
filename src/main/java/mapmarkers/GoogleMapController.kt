/*
 * Adapts a GoogleMap to MapLocationControls. Construction turns off the map toolbar and compass,
 * and the setters forward straight to the map or its UI settings. observeLocation feeds a LiveData
 * of locations into the map's my-location layer through LocationSourceAdapter, which subscribes
 * when the map activates the source and unsubscribes when the map deactivates it.
 */
package mapmarkers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.MapStyleOptions
import com.solnotor.lorlalia.kinectivefitnessclub.R
import map.MapLocationControls

/**
 * This only silences the lint check; location permission must still be granted before
 * setMyLocationEnabled(true) is called.
 */
@SuppressLint("MissingPermission")
class GoogleMapController(private val context: Context, private val map: GoogleMap) : MapLocationControls {

    init {
        map.uiSettings.apply {
            isMapToolbarEnabled = false
            isCompassEnabled = false
        }
    }

    override fun setTrafficEnabled(enabled: Boolean) {
        map.isTrafficEnabled = enabled
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        map.isMyLocationEnabled = enabled
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        map.uiSettings.setMyLocationButtonEnabled(enabled)
    }

    /**
     * Only the two known names load a raw style resource; null or any other name resets the map to
     * its default styling.
     */
    override fun setMapStyle(style: String?) {
        if (style == "map_style_light")
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_light_json))
        else if (style == "map_style_dark")
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_dark_json))
        else
            map.setMapStyle(null)
    }

    override fun setLocationListener(listener: ((Location) -> Unit)?) {
        // Each call replaces the map's click listener; passing null installs a listener that
        // ignores clicks rather than removing it.
        map.setOnMyLocationClickListener { listener?.invoke(it) }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
       map.setPadding(left, top, right, bottom)
    }

    override fun observeLocation(lifecycleOwner: LifecycleOwner, locationSource: LiveData<Location>) {
        map.setLocationSource(LocationSourceAdapter(locationSource, lifecycleOwner))
    }

    class LocationSourceAdapter(private val locationSource: LiveData<Location>, private val lifecycleOwner: LifecycleOwner): LocationSource {

        private var activeMediator: MediatorLiveData<Location>? = null

        /**
         * Each activation builds a fresh non-null mediator and observes it with the lifecycle
         * owner, so updates reach the map only while that owner is at least started.
         */
        override fun activate(listener: LocationSource.OnLocationChangedListener?) {
            activeMediator = locationSource.mediator()
            activeMediator?.observe(lifecycleOwner, Observer {
                    listener?.onLocationChanged(it)
                })
        }

        override fun deactivate() {
            // Removing this owner's observers ends delivery to the map's listener; the next
            // activate builds a new mediator.
            activeMediator?.removeObservers(lifecycleOwner)
            activeMediator = null
        }

        // Forwards only non-null values of the source.
        private fun <T> LiveData<T>.mediator(): MediatorLiveData<T>  = MediatorLiveData<T>().apply {
            addSource(this@mediator) { if (it != null) value = it }
        }
    }
}
