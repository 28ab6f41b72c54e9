/*
 * Declares location-related map settings: traffic, style, padding, the my-location layer and
 * button, an optional location listener, and feeding LiveData locations bound to a lifecycle
 * owner.
 */
package map

import android.location.Location
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

interface MapLocationControls {
    fun setTrafficEnabled(enabled: Boolean)
    fun observeLocation(owner: LifecycleOwner, location: LiveData<Location>)
    fun setMapStyle(res: String?)
    fun setLocationListener(listener: ((Location) -> Unit)?)
    fun setMyLocationButtonEnabled(enabled: Boolean)
    fun setMyLocationEnabled(enabled: Boolean)
    fun setPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    )
}
