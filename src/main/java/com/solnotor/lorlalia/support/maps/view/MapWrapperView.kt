package com.solnotor.lorlalia.support.maps.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.MapView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import map.MapCameraController
import map.MapLocationControls
import map.MapOverlayController
import mapmarkers.CameraController
import mapmarkers.GoogleMapController
import mapmarkers.MapMarkerManager

/**
 * A Google MapView with the app's map managers: behaviour (style, padding, location), elements
 * (markers, polylines) and camera. Each manager's LiveData gets its value once the map is ready.
 * The host forwards its lifecycle through the map* methods, starting with mapCreate.
 */
class MapWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mapView = MapView(context)
    private val infoWindowWrapper = MapInfoWindowWrapperLayout(context).apply { id = R.id.internalInfoWindowWrapperView }

    private val behaviorManager = MutableLiveData<MapLocationControls>()
    private val elementManager = MutableLiveData<MapOverlayController>()
    private val cameraManager = MutableLiveData<MapCameraController>()

    val behaviorManagerLiveData: LiveData<MapLocationControls> get() = behaviorManager
    val elementManagerLiveData: LiveData<MapOverlayController> get() = elementManager
    val cameraManagerLiveData: LiveData<MapCameraController> get() = cameraManager

    init {
        infoWindowWrapper.addView(mapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(infoWindowWrapper, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun mapCreate(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { map ->
            behaviorManager.value = GoogleMapController(context, map)
            cameraManager.value = CameraController(map)
            elementManager.value = MapMarkerManager(context, this, map)
        }
    }

    fun mapStart() = mapView.onStart()

    fun mapResume() = mapView.onResume()

    fun mapPause() = mapView.onPause()

    fun mapStop() = mapView.onStop()

    fun mapDestroy() = mapView.onDestroy()

    fun mapLowMemory() = mapView.onLowMemory()

    fun mapSaveState(outState: Bundle) = mapView.onSaveInstanceState(outState)
}
