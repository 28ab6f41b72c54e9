package com.solnotor.lorlalia.support.maps.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Holds the map and gives the shown info window real touches: the map draws an info window as a
 * still image, so a touch over it is handed to the window's view, moved into that view's frame
 * (the window sits centred above the marker, whose icon is markerHeight tall).
 */
class MapInfoWindowWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var map: GoogleMap? = null
    private var markerHeight: (Marker) -> Int = { 0 }
    private var marker: Marker? = null
    private var infoWindow: View? = null

    fun setup(map: GoogleMap, markerHeight: (Marker) -> Int) {
        this.map = map
        this.markerHeight = markerHeight
    }

    fun setMarkerWithInfoWindow(marker: Marker, infoWindow: View) {
        this.marker = marker
        this.infoWindow = infoWindow
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val map = map
        val marker = marker
        val infoWindow = infoWindow
        var handled = false
        if (map != null && marker != null && infoWindow != null && marker.isInfoWindowShown) {
            val point = map.projection.toScreenLocation(marker.position)
            val copy = MotionEvent.obtain(ev)
            copy.offsetLocation(
                -point.x + infoWindow.width / 2f,
                -point.y + infoWindow.height + markerHeight(marker).toFloat()
            )
            handled = infoWindow.dispatchTouchEvent(copy)
            copy.recycle()
        }
        return handled || super.dispatchTouchEvent(ev)
    }
}
