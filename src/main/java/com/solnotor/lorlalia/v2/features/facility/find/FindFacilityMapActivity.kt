package com.solnotor.lorlalia.v2.features.facility.find

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.setItems
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import app.find.FindFacilityMapItem
import app.livedata.observeOnceWithOwner
import app.network.ResourceObserver
import app.ui.AutoClearedValue
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.support.maps.view.MapWrapperView
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import constants.FacilityConstants
import facility.viewmodel.FacilityViewModel
import facility2.toFacility
import facility2.toGeoPoint
import facility2.toLocalFacility
import geo.Coordinate
import mapmarkers.MapMarkerManager

/**
 * Finds a facility to join: the facilities near the device (its last known location, when the app
 * may read it) or, without a location, those of the app's chain, as a list and as map markers.
 * Picking one opens JoinFacilityActivity; its info button opens the facility's profile.
 *
 * Intent extra: "fromSplash" (Boolean): opened as the first screen after the splash, so there is no
 * screen to go up to.
 */
class FindFacilityMapActivity : BaseActivity(), FindFacilityMapItem.FindFacilityMapListener {

    companion object {
        private const val EXTRA_FROM_SPLASH = "fromSplash"

        fun createIntent(context: Context, fromSplash: Boolean = true): Intent =
            Intent(context, FindFacilityMapActivity::class.java).putExtra(EXTRA_FROM_SPLASH, fromSplash)

        fun newInstance(context: Context, fromSplash: Boolean = true): Intent = createIntent(context, fromSplash)
    }

    private val viewModel: FacilityViewModel by lazy {
        ViewModelProvider(this).get(FacilityViewModel::class.java)
    }
    private var fastAdapter: FastItemAdapter<FindFacilityMapItem>? by AutoClearedValue.forActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_facility_map)
        val fromSplash = intent.getBooleanExtra(EXTRA_FROM_SPLASH, true)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, !fromSplash)
        supportActionBar?.title = getString(R.string.find_facility_map_title)
        findViewById<MapWrapperView>(R.id.mapView).mapCreate(savedInstanceState)

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@FindFacilityMapActivity)
            adapter = FastItemAdapter<FindFacilityMapItem>().also { fastAdapter = it }
        }
        loadFacilities()
    }

    private fun loadFacilities() {
        val location = lastKnownLocation()
        val coordinate = location?.let { Coordinate(it.latitude, it.longitude) }
        // Near the device when its location is known, else the app's chain.
        val source = if (location != null) {
            viewModel.searchFacilities(this, location.latitude, location.longitude)
        } else {
            viewModel.getChainFacilityList(this, getString(R.string.chain_id))
        }
        source.observe(this, object : ResourceObserver<List<Facility2>>() {
            override fun onLoading() {
                findViewById<View>(R.id.pageLoading).makeVisible()
            }

            override fun onSuccess(data: List<Facility2>) {
                findViewById<View>(R.id.pageLoading).makeGone()
                showFacilities(data.filter { !FacilityConstants.isNoFacility(it.facilityId) }.map { it.toFacility() }, coordinate)
            }

            override fun onError(data: List<Facility2>?, message: String) {
                findViewById<View>(R.id.pageLoading).makeGone()
                showFacilities(data.orEmpty().map { it.toFacility() }, coordinate)
            }
        })
    }

    private fun showFacilities(facilities: List<Facility>, location: Coordinate?) {
        fastAdapter.setItems(FindFacilityMapItem.createAll(facilities, location, this))
        val empty = findViewById<TextView>(R.id.findFacilityMapEmpty)
        if (facilities.isEmpty()) empty.makeVisible() else empty.makeGone()

        val mapView = findViewById<MapWrapperView>(R.id.mapView)
        mapView.elementManagerLiveData.observeOnceWithOwner(this) { elements ->
            facilities.forEach { facility ->
                elements.addMarker(MapMarkerManager.MarkerConfig {
                    position = facility.toGeoPoint()
                    title = facility.name
                    tagObject = facility
                })
            }
        }
        if (facilities.isNotEmpty()) {
            mapView.cameraManagerLiveData.observeOnceWithOwner(this) { camera ->
                camera.moveCameraToBounds(facilities.map { it.toGeoPoint() }, 64)
            }
        }
    }

    /**
     * The most recent fix any enabled provider holds, when the app may read the location.
     */
    private fun lastKnownLocation(): Location? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }

    override fun onFacilitySelected(facility: Facility) {
        val facilityId = facility.id ?: return
        startActivity(JoinFacilityActivity.createIntent(this, facilityId, R.drawable.solnotor_close))
    }

    override fun onInfoClicked(facility: Facility) {
        viewModel.openFacilityInfo(this, facility.toLocalFacility())
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onStart() {
        super.onStart()
        findViewById<MapWrapperView>(R.id.mapView).mapStart()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapWrapperView>(R.id.mapView).mapResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapWrapperView>(R.id.mapView).mapPause()
    }

    override fun onStop() {
        super.onStop()
        findViewById<MapWrapperView>(R.id.mapView).mapStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapWrapperView>(R.id.mapView).mapSaveState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapWrapperView>(R.id.mapView).mapLowMemory()
    }

    override fun onDestroy() {
        findViewById<MapWrapperView>(R.id.mapView).mapDestroy()
        super.onDestroy()
    }
}
