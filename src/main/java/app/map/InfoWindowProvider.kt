/*
 * Builds the single info window view that the map shows for a marker and routes touches on it.
 * bindInfoWindow fills that one inflated view with the marker's title, snippet and icon and
 * attaches touch listeners each time it is called, so the last bound marker owns the view. The
 * icon is loaded asynchronously; when it arrives and the window is already open, the window is
 * shown again so the new image appears. A touch released on the redirect button starts navigation
 * to the marker's position, and one released on the container publishes an InfoWindowAction to
 * observers of getActions.
 */
package app.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.asNonNullLiveData
import app.maps.toCoordinate
import com.google.android.gms.maps.model.Marker
import com.squareup.picasso.Callback
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.loadUrlWithCallback
import mapmarkers.MapMarkerManager.MarkerConfig
import navigation.MapNavigator

/**
 * Creates the content to be used in the info window view for map markers.
 * Uses internally a Picasso request to set asynchronously the marker icon.
 * Also this class will emit a change in [getActions] when an info window is clicked.
 */
class InfoWindowProvider(context: Context) {

    /**
     * Event published when the info window container is tapped; onContainerTouch sets only
     * markerOpt, so actionTag stays null.
     */
    data class InfoWindowAction(
        val markerOpt: MarkerConfig,
        val actionTag: String? = null,
    )

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Inflated once and reused for every marker; the constructor's context must be an Activity, or
     * the cast throws.
     */
    private var infoWindowView: View = (context as Activity).layoutInflater.inflate(
        R.layout.view_map_marker_infowindow,
        null
    )

    private val actions = MutableLiveData<InfoWindowAction>()

    @SuppressLint("ClickableViewAccessibility")
    fun bindInfoWindow(opt: MarkerConfig, marker: Marker): View {
        /**
         * Because the same view is returned for every marker, every field and listener below is
         * overwritten on each bind.
         */
        val view = infoWindowView
        val icon = view.findViewById<ImageView>(R.id.markerInfowindowIconView)

        /**
         * Clears the icon when there is no label, so an image from a previously bound marker does
         * not remain.
         */
        if (opt.label.isNullOrEmpty()) {
            icon.setImageDrawable(null)
        } else {
            icon.loadUrlWithCallback(
                opt.label!!,
                callback = object : Callback {
                    override fun onSuccess() {
                        // Refresh info window if already shown
                        if (marker.isInfoWindowShown) {
                            // Google Maps draws an info window as a static image, so calling
                            // showInfoWindow again redraws it with the loaded icon.
                            handler.post { marker.showInfoWindow() }
                        }
                    }

                    override fun onError() {}
                }
            )
        }

        view.findViewById<TextView>(R.id.markerInfowindowTitleView).text = opt.title
        view.findViewById<TextView>(R.id.markerInfowindowSnippetView).text = opt.snippet

        /**
         * The redirect button may be absent from the layout, hence the safe call; the container
         * below is required.
         */
        view.findViewById<ImageButton>(R.id.btnMarkerInfowindowRedirectNavigationView)?.setOnTouchListener { _, motionEvent ->
            onRedirectTouch(view, marker, motionEvent)
        }
        view.findViewById<View>(R.id.markerInfowindowContainerView)
            .setOnTouchListener { _, motionEvent -> onContainerTouch(opt, motionEvent) }

        return view
    }

    fun getActions(): LiveData<InfoWindowAction> = actions.asNonNullLiveData()

    /**
     * Returns true for every event, consuming the whole gesture; navigation runs only when the
     * finger is lifted.
     */
    private fun onRedirectTouch(
        view: View,
        marker: Marker,
        motionEvent: MotionEvent,
    ): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            // On redirect tap, start navigation to the marker position
            val activity = view.context
            // view.context must be an Activity for this cast to succeed.
            MapNavigator.navigate(
                activity = activity as Activity,
                destination = marker.position.toCoordinate(),
            )
        }
        return true
    }

    private fun onContainerTouch(opt: MarkerConfig, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            // setValue must run on the main thread, where touch events arrive, and observers get
            // the marker config of the current binding.
            actions.setValue(
                InfoWindowAction(opt)
            )
        }
        return true
    }
}
