/*
 * Shows one outdoor activity result on a collapsing-toolbar screen, with a chart, a list of
 * measured properties and the GPS track on a map. onCreate loads the user profile first, and only
 * its success calls fetchResult with the id extra and the profile's measurement system. bindResult
 * then fills the views, stores the result and starts the GPS and heart-rate requests. The stored
 * result is later read by updateChart and the share menu, and the GPS points feed showMapPoints.
 * Play Services availability picks the map: the embedded mapFrameworkView, which gets every
 * lifecycle call forwarded, or an osmdroid MapView built at runtime.
 */
package com.solnotor.lorlalia.results.features.activity.outdoor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.outdoor.charts.OutdoorHeartRateChartFragment
import app.outdoor.charts.OutdoorLapChartFragment
import app.outdoor.charts.OutdoorSpeedChartFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.results.features.activity.shared.widget.PhysicalPropertyItemView
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.getMenuItems
import app.ext.Logger
import app.ext.getDeniedPermissions
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.makeVisible
import app.format.FormatUtils
import app.format.ValueFormatter.getPropertyName
import geo.Coordinate
import kotlinx.android.synthetic.main.activity_outdoor_result.*
import app.livedata.observeOnceWithOwner
import mapmarkers.MapMarkerManager
import no.ChartData2
import no.ChartEntry
import no.HeartRateSample
import app.network.ResourceObserver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import app.playservices.isPlayServicesAvailable
import app.share.ShareActivityFragment
import app.login2.CalendarEventStaff
import app.viewmodel.UserViewModel

class OutdoorResultActivity : BaseActivity() {

    companion object {
        /**
         * Puts the id under the "id" key that onCreate reads back. Without it the screen shows an
         * error and loads nothing.
         */
        fun newIntent(context: Context, id: String): Intent {
            return Intent(context, OutdoorResultActivity::class.java).putExtra("id", id)
        }
    }

    /**
     * Stays null until bindResult runs, so updateChart returns early and the share action shows a
     * generic error before data arrives.
     */
    private var result: ChartData2? = null
    /**
     * Set only on the path without Play Services. On the other path it stays null and
     * mapFrameworkView draws the track.
     */
    private var mapView: MapView? = null
    private var toolbarController: CalendarEventStaff? = null
    private val viewModel by lazy { ViewModelProvider(this).get(UserViewModel::class.java) }

    /**
     * GPS entries are appended on each successful points emission and read by showMapPoints.
     */
    private val points = ArrayList<ChartEntry>()
    /**
     * Filled in onCreate before any data loads. It serves as the spinner label for heart rate and
     * reaches updateChart's fallback branch.
     */
    private var heartRateText = ""

    /**
     * The loading callback hides the content and shows the spinner view, an error replaces the
     * screen with showError, and success hands the data to bindResult together with the unit
     * system.
     */
    private fun fetchResult(id: String, measurementSystemTypes: MeasurementSystemTypes) {
        viewModel.getOutdoorActivity(this, id).observe(this, object : ResourceObserver<ChartData2>() {
            override fun onLoading() {
                container.makeGone()
                loading_view.makeVisible()
            }

            override fun onError(data: ChartData2?, message: String) {
                showError()
            }

            override fun onSuccess(data: ChartData2) {
                bindResult(data, measurementSystemTypes)
            }
        })
    }

    /**
     * Builds the rest of the screen from a loaded result, then starts the GPS-point and
     * heart-rate-sample requests keyed by result.id.
     */
    private fun bindResult(result: ChartData2, measurementSystemTypes: MeasurementSystemTypes) {
        container.makeVisible()
        loading_view.makeGone()

        this.result = result

        supportActionBar?.title = result.name
        // Fills the date_at pattern with a medium date and an hour:minute time, both taken from
        // performedDate.
        date.text = String.format(getString(R.string.date_at), FormatUtils.formatMediumDate(this, result.performedDate), FormatUtils.formatHourMinute(result.performedDate.time))

        // Adds one full-width item view per property, formatted in the user's measurement system.
        // The container is not cleared first, so a second call appends duplicates.
        result.physicalProperties.forEach { property ->
            val view = PhysicalPropertyItemView(this)
            view.bindProperty(property, measurementSystemTypes)
            properties_container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        // The spinner starts with a single option: speed for cycling activities, laps otherwise.
        // Android reports the initial selection to the listener, which loads the first chart
        // without a tap.
        val spinnerAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerAdapter.add(
                if (result.cyclingActivity)
                    getString(R.string.available_selection_speed)
                else
                    getString(R.string.available_selection_laps)
        )

        spinner.adapter = spinnerAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Passes the label text, not the position, because updateChart chooses the chart
                // by comparing strings.
                updateChart(spinner.adapter.getItem(position).toString())
            }
        }

        viewModel.getOutdoorGpsPoints(this, result.id).observe(this, object : ResourceObserver<List<ChartEntry>>() {
            override fun onSuccess(data: List<ChartEntry>) {
                points.addAll(data)

                showMapPoints()
            }
        })

        viewModel.getOutdoorHrPoints(this, result.id).observe(this, object : ResourceObserver<List<HeartRateSample>>() {
            override fun onSuccess(data: List<HeartRateSample>) {
                // The heart-rate option is appended only when at least one sample exists, so that
                // chart can be chosen only for activities with heart-rate data.
                if (data.isNotEmpty()) {
                    (spinner.adapter as? ArrayAdapter<String>)?.add(heartRateText)
                }
            }
        })
    }

    /**
     * Maps a spinner label to a chart fragment using the same string resources that built the
     * spinner. For example, heartRateText matches neither the speed label nor the laps label, so
     * it falls to the heart-rate chart.
     */
    private fun updateChart(selected: String) {
        val result = this.result ?: return

        val fragment = when (selected) {
            getString(R.string.available_selection_speed) -> OutdoorSpeedChartFragment.newInstance(result.id)
            getString(R.string.available_selection_laps) -> OutdoorLapChartFragment.newInstance(result.id)
            else -> OutdoorHeartRateChartFragment.newInstance(result.id)
        }

        // Replaces whatever chart is currently in chart_container.
        replaceFragment(fragment, com.solnotor.lorlalia.kinectivefitnessclub.results.R.id.chart_container)
    }

    private fun showMapPoints() {

        // With no GPS points there is nothing to draw, so neither map is touched.
        if (points.isEmpty()) return

        if (isPlayServicesAvailable()) {
            val coordinates = points.map { p -> Coordinate(p.lat, p.lng) }
            val mapWrapper = mapFrameworkView

            // Each manager is awaited once through its LiveData, so drawing waits until the map
            // framework has delivered it.
            mapWrapper.elementManagerLiveData.observeOnceWithOwner(this) { elementManager ->
                elementManager.clearOverlays()

                elementManager.addPolyline(MapMarkerManager.PolylineConfig {
                    points.addAll(coordinates)
                    width = mapWrapper.resources.getDimension(R.dimen.element_spacing_4dp)
                    color = getMainColorForApp()
                })
            }

            mapWrapper.cameraManagerLiveData.observeOnceWithOwner(this) { cameraManager ->
                val paddingPx = mapWrapper.getDimenPx(R.dimen.element_spacing_32dp)
                // Fits the camera to every track coordinate with 32dp of padding, passing 1000 as
                // the last argument.
                cameraManager.moveCameraToBounds(coordinates, paddingPx, 1000)
            }
        } else {
            val map = mapView

            // Logs and stops when the osmdroid map was never created in onCreate.
            if (map == null) {
                Logger.e(this, "No maps for show points")
                return
            }

            map.overlays.clear()

            val line = Polyline()
            line.paint.color = getMainColorForApp()

            val p = ArrayList<GeoPoint>()
            // Keeps altitude in each GeoPoint, which the Play Services path drops.
            points.forEach { point ->
                p.add(GeoPoint(point.lat, point.lng, point.altitude))
            }

            line.setPoints(p)
            map.overlays.add(line)
            // Zooms to the box around the line's actual points with animation and a border of 100,
            // then invalidates the map so the new overlay is drawn.
            map.zoomToBoundingBox(BoundingBox.fromGeoPoints(line.actualPoints), true, 100)
            map.invalidate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Closes this screen when the activity started with request code 124 returns RESULT_OK.
        if (requestCode == 124) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.activity_outdoor_result)
        setupToolbarWithAppColor(toolbar, true, true, true)

        supportActionBar?.title = ""
        collapsing_toolbar.title = ""

        toolbarController = CalendarEventStaff(this, getMainColorForApp(), toolbar = toolbar)
        app_bar.addOnOffsetChangedListener(toolbarController)

        // mapCreate runs before the id check, so the forwarded lifecycle calls below always follow
        // a created map, even on the error path.
        mapFrameworkView.mapCreate(savedInstanceState)

        // A missing id shows the error state and returns before the profile load, so nothing else
        // is fetched.
        val id = intent.getStringExtra("id") ?: run {
            showError()
            return
        }

        share_button.setOnClickListener {
            onEmptyAction()
        }

        heartRateText = getPropertyName(this, PhysicalPropertyTypes.Hr)

        if (isPlayServicesAvailable()) {
            mapFrameworkView.makeVisible()
        } else {
            // Fallback osmdroid map using MAPNIK tiles, with multi-touch disabled and the zoom
            // buttons turned off and hidden.
            val map = MapView(this)
            map.setTileSource(TileSourceFactory.MAPNIK)
            map.setMultiTouchControls(false)
            map.zoomController.setZoomInEnabled(false)
            map.zoomController.setZoomOutEnabled(false)
            map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)

            map_container.addView(map)

            mapView = map

            // Asks for storage read/write permissions with request code 563 when any of them is
            // still denied.
            val needPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val deniedPermissions = getDeniedPermissions(needPermissions)
            if (deniedPermissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, needPermissions, 563)
            }
        }

        // The profile supplies the measurement system, so the activity is fetched only after this
        // load succeeds. Loading and error are handled the same way as in fetchResult.
        viewModel.getUserProfile(this).observe(this, object : ResourceObserver<UserProfile>() {
            override fun onLoading() {
                container.makeGone()
                loading_view.makeVisible()
            }

            override fun onError(data: UserProfile?, message: String) {
                showError()
            }

            override fun onSuccess(data: UserProfile) {
                fetchResult(id, data.measurementSystem)
            }
        })
    }

    /**
     * Inflates the share menu and hands its items to the toolbar controller, which is also
     * registered in onCreate as the app bar's offset listener.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        toolbarController?.bindMenuItems(menu.getMenuItems())
        toolbarController?.attach()

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each lifecycle override below forwards to the matching map method on mapFrameworkView, on
     * both map paths.
     */
    override fun onDestroy() {
        super.onDestroy()

        mapFrameworkView.mapDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        mapFrameworkView.mapLowMemory()
    }

    /**
     * The share action reads Move, Calories and Duration from the result's properties by enum
     * name, defaulting each to zero when absent. It returns true whether or not a result is
     * loaded.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            val result = this.result

            if (result != null) {
                // toInt truncates, so a Calories value of 312.7 is shared as 312, while Duration
                // stays a Double.
                val move = result.physicalProperties.firstOrNull { p -> p.physicalProperty == PhysicalPropertyTypes.Move.name }?.value?.toInt() ?: 0
                val calories = result.physicalProperties.firstOrNull { p -> p.physicalProperty == PhysicalPropertyTypes.Calories.name }?.value?.toInt() ?: 0
                val duration = result.physicalProperties.firstOrNull { p -> p.physicalProperty == PhysicalPropertyTypes.Duration.name }?.value ?: 0.0

                val fragment = ShareActivityFragment.newInstanceWithActivity(result.id, "", result.name, move, calories, duration)
                fragment.show(supportFragmentManager, "ShareActivityFragment")
            } else {
                showGenericError()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        mapFrameworkView.mapPause()
    }

    override fun onResume() {
        super.onResume()

        mapFrameworkView.mapResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        mapFrameworkView.mapSaveState(outState)
    }

    override fun onStart() {
        super.onStart()

        mapFrameworkView.mapStart()
    }

    override fun onStop() {
        super.onStop()

        mapFrameworkView.mapStop()
    }

    private fun onEmptyAction() {

    }
}
