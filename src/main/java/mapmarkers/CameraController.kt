/*
 * Wraps a GoogleMap behind MapCameraController so callers can read camera state, move or animate
 * the camera, and hear when camera moves start. Every move-start reported by the map goes to each
 * registered listener, and each listener then filters by reason. Both move methods build a camera
 * update and pass it to applyCameraUpdate, which either jumps or animates. filterLocation builds a
 * LiveData chain that drops null fixes, applies an optional predicate and recenters the camera on
 * each fix that passes.
 */
package mapmarkers

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import app.maps.toCoordinate
import app.maps.toLatLng
import map.MapCameraController
import geo.Coordinate
import geo.toCoordinate

class CameraController(private val map: GoogleMap) : MapCameraController {

    /**
     * Key and listener pairs in registration order; the key is stored with each listener but is
     * not used when dispatching.
     */
    private val listeners = ArrayList<Pair<String?, GoogleMap.OnCameraMoveStartedListener>>()

    init {
        // The map holds a single move-started listener, so the one installed here at construction
        // forwards each reason code to every registered listener in list order.
        map.setOnCameraMoveStartedListener { reason -> listeners.forEach { listener -> listener.second.onCameraMoveStarted(reason) } }
    }

    override fun getZoom(): Float = map.cameraPosition.zoom
    override fun getTilt(): Float = map.cameraPosition.tilt

    override fun getCameraPosition(): Coordinate = map.cameraPosition.target.toCoordinate()

    override fun addOnUserDragEventListener(listener: () -> Unit, key: String?) {
        listeners.add(Pair(key, UserGestureListener(listener)))
    }

    override fun addOnCameraMoveEventListener(listener: () -> Unit, includeProgramaticResponses: Boolean, key: String?) {
        listeners.add(Pair(key, MoveStartListener(includeProgramaticResponses, listener)))
    }

    override fun moveCamera(point: Coordinate, tilt: Float, zoom: Float, duration: Int?, listener: CameraAnimationListener?) {
        val cameraPosition = CameraPosition.Builder().target(point.toLatLng()).zoom(zoom).tilt(tilt).build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        applyCameraUpdate(cameraUpdate, duration, listener)
    }

    override fun moveCameraToBounds(points: List<Coordinate>, padding: Int, duration: Int?, listener: CameraAnimationListener?) {
        val latlngBounds = LatLngBounds.Builder()
            .apply {
                // An empty list leaves the builder with no points, and
                // LatLngBounds.Builder.build() throws in that case.
                points.forEach {include(it.toLatLng())}
            }
            .build()
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latlngBounds, padding)
        applyCameraUpdate(cameraUpdate, duration, listener)
    }

    /**
     * The chain runs source, then the non-null filter, then the optional predicate, then a map
     * step that stops any running camera animation and animates to the fix before passing the same
     * Location on. Because these are LiveData sources, the camera follows only while the returned
     * LiveData has an active observer.
     */
    override fun filterLocation(locationSource: LiveData<Location>, filter: ((Location) -> Boolean)?): LiveData<Location> {
        return locationSource
            .mediator { filterNonNull(this) }
            .run { if (filter != null) mediator { filterLocation(this, filter) } else this }
            .map {
                map.stopAnimation()
                map.animateCamera(CameraUpdateFactory.newLatLng(it.toCoordinate().toLatLng()))
                it
            }
    }

    private fun filterNonNull(mediator: MediatorLiveData<Location>): Observer<Location> = Observer {
        if (it != null) mediator.value = it
    }

    private fun filterLocation(mediator: MediatorLiveData<Location>, filter: (Location) -> Boolean): Observer<Location> = Observer {
        if (filter(it)) mediator.value = it
    }


    /**
     * Creates a mediator fed by this LiveData; block runs with the new mediator as receiver, so
     * the observer it returns can write into that mediator.
     */
    private fun <T> LiveData<T>.mediator(block: MediatorLiveData<T>.() -> Observer<T>): MediatorLiveData<T> {
        return MediatorLiveData<T>().apply {
            addSource(this@mediator, block.invoke(this))
        }
    }


    /**
     * With a duration, the listener gets onStart before the animation and onDone when it finishes
     * or is cancelled. With null, the camera jumps at once and the listener is never called.
     */
    private fun applyCameraUpdate(cameraUpdate: CameraUpdate, duration: Int?, listener: CameraAnimationListener?) {
        if (duration != null) {
            listener?.onStart()
            map.animateCamera(cameraUpdate, duration, CameraAnimationCallback(listener))
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    private class CameraAnimationCallback(val listener: CameraController.CameraAnimationListener?) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            listener?.onDone()
        }

        override fun onCancel() {
            listener?.onDone()
        }
    }

    interface CameraAnimationListener {
        fun onStart()
        fun onDone()
    }

    private class UserGestureListener(val callback: () -> Unit) : GoogleMap.OnCameraMoveStartedListener {
        override fun onCameraMoveStarted(reason: Int) {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) callback()
        }
    }

    /**
     * With anyReason false this acts like UserGestureListener; with true it also fires for moves
     * started by the API or by the developer.
     */
    private class MoveStartListener(val anyReason: Boolean, val callback: () -> Unit) : GoogleMap.OnCameraMoveStartedListener {
        override fun onCameraMoveStarted(reason: Int) {
            if (anyReason || reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) callback()
        }
    }
}
