/*
 * Declares the camera side of a map: reading zoom, tilt and center, moving the camera or fitting
 * it around a set of coordinates, and registering listeners for user drags and camera moves.
 */
package map

import android.location.Location
import androidx.lifecycle.LiveData
import geo.Coordinate
import mapmarkers.CameraController

interface MapCameraController {
    fun addOnUserDragEventListener(listener: () -> Unit, key: String? = null)
    fun addOnCameraMoveEventListener(
        listener: () -> Unit,
        moveOnChange: Boolean = true,
        key: String? = null
    )
    fun getZoom(): Float
    fun getTilt(): Float
    fun getCameraPosition(): Coordinate
    /**
     * The defaults are evaluated on each call from the getters, so any omitted argument keeps the
     * camera's current value.
     */
    fun moveCamera(
        coordinate: Coordinate = getCameraPosition(),
        tilt: Float = getTilt(),
        zoom: Float = getZoom(),
        animate: Int? = null,
        callback: CameraController.CameraAnimationListener? = null
    )

    fun moveCameraToBounds(
        coordinates: List<Coordinate>,
        padding: Int = 0,
        verticalOffset: Int? = null,
        callback: CameraController.CameraAnimationListener? = null
    )

    fun filterLocation(
        source: LiveData<Location>,
        predicate: ((Location) -> Boolean)?
    ): LiveData<Location>
}
