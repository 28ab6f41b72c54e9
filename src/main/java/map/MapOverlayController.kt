package map

import androidx.lifecycle.LiveData
import app.map.InfoWindowProvider
import mapmarkers.MapMarkerManager

/**
 * Declares how markers and polylines are added, removed and shown on a map under string keys or
 * tags, and exposes info-window actions as LiveData.
 */
interface MapOverlayController {
    fun removeMarker(tag: String)
    fun clearOverlays()
    fun addMarker(marker: MapMarkerManager.MarkerConfig, key: String = "")
    fun setOverlaysVisible(visible: Boolean)
    fun getOverlayState(): LiveData<InfoWindowProvider.InfoWindowAction>
    fun addPolyline(polyline: MapMarkerManager.PolylineConfig, key: String = "")
    fun addMarkers(validMarkers: List<MapMarkerManager.MarkerConfig>, tag: String)
}
