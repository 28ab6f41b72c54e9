/*
 * Shows one facility's public profile and lets the user favorite it or join it. onCreate builds
 * the theme styler and map, then loadFacility observes FacilityViewModel.getFacility. On success,
 * bindProfile fills the text sections and bindMap stores the profile in facilityProfile and places
 * the marker. The favorite menu item and the join button both read facilityProfile, so they do
 * nothing until that load has succeeded. Joining runs as a chain of observed view-model calls:
 * startJoin, then checkJoinOrOpen, then joinAndOpenHome. That chain ends on the privacy screen or
 * in HomeActivity.
 */
package com.solnotor.lorlalia.v2.features.facility.locator

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import app.facility2.JoinFacilityResult
import app.livedata.observeOnceWithOwner
import app.network.ResourceObserver
import app.ui.ThemeStyler

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.support.AppBarLayoutListener
import com.solnotor.lorlalia.support.maps.view.MapWrapperView
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityPrivacyActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.utils.extension.dialPhone
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.isThemeEnabled
import com.solnotor.lorlalia.v2.utils.extension.tintIcon
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView

import constants.FacilityConstants

import facility.viewmodel.FacilityViewModel

import geo.Coordinate

import mapmarkers.MapMarkerManager

import navigation.MapNavigator

import org.json.JSONArray
import org.json.JSONException

/**
 * Shows a facility's public profile: image, title, location, opening times,
 * description, contacts, website and map, with a join button and a
 * favorite menu action.
 *
 * Intent extras:
 *  - [EXTRA_FACILITY_ID] (String); launcher is [createIntent].
 */
class FacilityLocatorInfoActivity : BaseActivity() {

    /**
     * Created in setupLightDarkHelper before any binding. Its foregroundColor and mapStyleName are
     * read later by bindProfile and bindMap.
     */
    private lateinit var lightDarkHelper: ThemeStyler
    /**
     * Null until the first successful load reaches bindMap. Read by startJoin, checkJoinOrOpen,
     * the favorite toggle and, as a fallback, by currentFacilityId.
     */
    private var facilityProfile: FacilityPublicProfile? = null
    /**
     * Set from getFacilityFlag when the menu is built, and flipped only after a favorite toggle
     * call succeeds. It decides whether the next tap removes or adds the favorite.
     */
    private var isFavorite: Boolean = false

    /**
     * Assigned in loadFacility from onCreate. onCreateOptionsMenu and the join methods use it, so
     * they rely on onCreate having run first.
     */
    private lateinit var viewModel: FacilityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_locator_info)
        setupLightDarkHelper()
        // The map view gets mapCreate with the saved state here. Each later activity lifecycle
        // callback forwards to the matching map method below.
        findViewById<MapWrapperView>(R.id.mapView).mapCreate(savedInstanceState)
        setupToolbar()
        // Pull-to-refresh is switched off, so the SwipeRefreshLayout serves only as the spinner
        // that setLoading toggles.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = false
        loadFacility(currentFacilityId())
        AnalyticsTracker.requireInstance().logEvent("ClubInfo")
    }

    private fun setupToolbar() {
        resetStatusBarColor()
        setupToolbarWithAppColor(findViewById(R.id.toolbar), true, true, true)
        // Both the action bar and the collapsing toolbar start with empty titles. bindProfile sets
        // the action bar title once the name is known.
        supportActionBar?.setTitle("")
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title = ""
    }

    /**
     * Creates the [ThemeStyler] for the screen, recolors the theme container
     * and the phone row, and paints the separator with its foreground color.
     */
    private fun setupLightDarkHelper() {
        val scrollRoot = findViewById<android.widget.LinearLayout>(R.id.themeContainer)
        lightDarkHelper = ThemeStyler(this, scrollRoot)
        // Recolors the descendants of the scrolling container with the styler built on that same
        // container.
        lightDarkHelper.recolorChildren(scrollRoot)

        // The phone row is recolored separately by a second recolorChildren call.
        lightDarkHelper.recolorChildren(
            findViewById<android.widget.LinearLayout>(R.id.layoutContactsPhone),
        )

        val separator = findViewById<View>(R.id.viewSeparator)
        separator.setBackgroundColor(lightDarkHelper.foregroundColor)
    }

    private fun loadFacility(facilityId: String) {
        setLoading(true)

        // ViewModelProvider returns the same FacilityViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(FacilityViewModel::class.java)

        // The returned LiveData may emit several times: onLoading keeps the spinner on and each
        // success rebinds the whole screen.
        viewModel.getFacility(this, facilityId).observe(
            this,
            object : ResourceObserver<FacilityPublicProfile>() {
                override fun onLoading() {
                    super.onLoading()
                    setLoading(true)
                }

                override fun onSuccess(data: FacilityPublicProfile) {
                    setLoading(false)
                    bindProfile(data)
                    bindMap(data)
                }

                // On failure the spinner only stops. No message is shown and the views keep their
                // layout defaults.
                override fun onError(data: FacilityPublicProfile?, message: String) {
                    setLoading(false)
                }
            },
        )
    }

    /**
     * Fills the profile sections; sections without data are hidden.
     * A malformed `mwc_openingtimes` array is logged and skipped.
     */
    @SuppressLint("StringFormatInvalid")
    private fun bindProfile(item: FacilityPublicProfile) {
        // Facility image
        val imageUri = item.imageUrl
        Picasso.with(this)
            .load(imageUri)
            .placeholder(R.drawable.place_holder_card_image)
            .error(R.drawable.place_holder_card_image)
            .into(findViewById<SolnotorImageView>(R.id.facilityImage))

        // Facility name + city/state subtitle.
        if (item.name.isNotEmpty()) {
            supportActionBar?.title = item.name
            findViewById<SolnotorTextView>(R.id.textFacilityTitle).text = item.name
            val city = item.city
            val state = item.stateProvince
            // Joins city and state with a comma only when both are non-blank. For example, city
            // "Austin" and state "TX" give "Austin, TX", while a blank city gives just "TX".
            val subtitle = buildString {
                append(city)
                if (state.isNotBlank() && city.isNotBlank()) append(", ")
                append(state)
            }
            findViewById<SolnotorTextView>(R.id.textFacilityLocation).text = subtitle
        } else {
            makeGone(findViewById<SolnotorTextView>(R.id.textFacilityTitle))
            makeGone(findViewById<SolnotorTextView>(R.id.textFacilityLocation))
        }

        // The join button is hidden for the default facility id.
        if (FacilityConstants.isDefaultId(currentFacilityId()) || !viewModel.isInitialLoad()) {
            makeGone(findViewById<RoundButton>(R.id.buttonJoinFacility))
        } else {
            makeVisible(findViewById<RoundButton>(R.id.buttonJoinFacility))
            findViewById<RoundButton>(R.id.buttonJoinFacility).setOnClickListener {
                startJoin()
            }
        }

        // Opening times block; title and separator are hidden when the
        // extended data has no "mwc_openingtimes" entry.
        if (item.extendedData.containsKey("mwc_openingtimes")) {
            makeVisible(findViewById<SolnotorTextView>(R.id.textOpeningTimesTitle))
            makeVisible(findViewById<RelativeLayout>(R.id.facility_public_profile_opening_layout))

            try {
                // The value is read as a JSON array of objects. Each object must carry
                // DayDescription and TimeDescription strings, or getString throws JSONException.
                val dataJson = JSONArray(item.extendedData["mwc_openingtimes"] as String)
                val daysSb = StringBuilder()
                val hoursSb = StringBuilder()
                // An empty array skips the loop and leaves both texts empty, while the section
                // stays visible.
                val len = dataJson.length()
                if (len > 0) {
                    for (i in 0 until len) {
                        // Each entry is prefixed with a newline, so the text starts with a blank
                        // line and days and hours line up row by row. Two entries, "Mon-Fri" and
                        // "Sat", give "\nMon-Fri\nSat".
                        val newLine = "\n"
                        daysSb.append(newLine).append(dataJson.getJSONObject(i).getString("DayDescription"))
                        hoursSb.append(newLine).append(dataJson.getJSONObject(i).getString("TimeDescription"))
                    }
                }
                findViewById<SolnotorTextView>(R.id.openingDaysText).text = daysSb.toString()
                findViewById<SolnotorTextView>(R.id.openingDaysText)
                    .setTextColor(lightDarkHelper.foregroundColor)

                findViewById<SolnotorTextView>(R.id.openingHoursText).text = hoursSb.toString()
                findViewById<SolnotorTextView>(R.id.openingHoursText)
                    .setTextColor(lightDarkHelper.foregroundColor)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            makeGone(findViewById<SolnotorTextView>(R.id.textOpeningTimesTitle))
            makeGone(findViewById<View>(R.id.viewSeparator))
        }

        // About section; title and body are hidden when the description is empty.
        if (item.facilityDescription.isNotEmpty()) {
            findViewById<SolnotorTextView>(R.id.textAboutDescription).text =
                item.facilityDescription
        } else {
            makeGone(findViewById<SolnotorTextView>(R.id.textAboutTitle))
            makeGone(findViewById<SolnotorTextView>(R.id.textAboutDescription))
        }

        // Contacts block; each row is hidden when its value is blank.
        if (item.address.isNotBlank()) {
            findViewById<SolnotorTextView>(R.id.textContactsLine1).text = item.address
        } else {
            makeGone(findViewById<SolnotorTextView>(R.id.textContactsLine1))
        }
        val zip = item.zipCode
        val city = item.city
        val state = item.stateProvince
        // Builds "zip city, state", adding each separator only when both sides have content. Zip
        // "12345", city "Springfield" and state "IL" give "12345 Springfield, IL". With only state
        // "IL" the result is just "IL".
        val line2 = buildString {
            append(zip)
            if (zip.isNotBlank() && (city.isNotBlank() || state.isNotBlank())) {
                append(" ")
            }
            append(city)
            if (city.isNotBlank() && state.isNotBlank()) append(", ")
            append(state)
        }
        if (line2.isNotBlank()) {
            findViewById<SolnotorTextView>(R.id.textContactsLine2).text = line2
        } else {
            makeGone(findViewById<SolnotorTextView>(R.id.textContactsLine2))
        }
        if (item.phoneNumber.isNotBlank()) {
            findViewById<SolnotorTextView>(R.id.textContactsPhoneLabel).text =
                getString(R.string.club_details_phone, "")
            findViewById<SolnotorTextView>(R.id.textContactsPhone).text = item.phoneNumber
            // Tapping anywhere in the phone row calls dialPhone with the raw number string.
            findViewById<LinearLayout>(R.id.layoutContactsPhone).setOnClickListener {
                dialPhone(item.phoneNumber)
            }
        } else {
            makeGone(findViewById<LinearLayout>(R.id.layoutContactsPhone))
        }

        // Hide the "Contacts" heading when every contact field is empty.
        if (item.address.isBlank() && line2.isBlank() && item.phoneNumber.isBlank()) {
            makeGone(findViewById<SolnotorTextView>(R.id.textContactsTitle))
        }

        // Website row opens the URL in a browser, adding "http://" when no
        // scheme is given.
        if (item.webSite.isNotBlank()) {
            // The URL is built on each click from the profile captured at bind time.
            findViewById<SolnotorTextView>(R.id.textContactWebsite).setOnClickListener {
                try {
                    var url = item.webSite
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://$url"
                    }
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: NullPointerException) {
                    Log.e(getClassName(), "setWebSite", e)
                } catch (e: ActivityNotFoundException) {
                    Log.e(getClassName(), "setWebSite, no url", e)
                }
            }
        } else {
            makeGone(findViewById<SolnotorTextView>(R.id.textContactWebsite))
        }
    }

    private fun bindMap(item: FacilityPublicProfile) {
        // The profile is stored before the unset-id check. Join and favorite then work even when
        // the map is hidden.
        facilityProfile = item
        val facilityLatLng = Coordinate(item.latitude, item.longitude)
        // The map is hidden when the facility id is unset.
        if (FacilityConstants.isUnset(item.id)) {
            makeGone(findViewById<MapWrapperView>(R.id.mapView))
            return
        }

        val mapView = findViewById<MapWrapperView>(R.id.mapView)
        // observeOnceWithOwner runs each block once, when the map's manager becomes available.
        // Rebinding after another successful load registers new one-shot blocks.
        mapView.behaviorManagerLiveData.observeOnceWithOwner(this) { behavior ->
            behavior.setTrafficEnabled(false)
            behavior.setPadding(0, 0, 0, 0)
            behavior.setMapStyle(lightDarkHelper.mapStyleName)
        }
        mapView.elementManagerLiveData.observeOnceWithOwner(this) { elements ->
            elements.addMarker(
                MapMarkerManager.MarkerConfig {
                    position = facilityLatLng
                    title = item.name
                    // The pin drawable is tinted with FacilityConstants.pinTintColor and not with
                    // the theme colors.
                    icon = getDrawable(R.drawable.ic_pin)?.apply {
                        setTint(FacilityConstants.pinTintColor)
                    }
                },
            )
        }
        mapView.cameraManagerLiveData.observeOnceWithOwner(this) { camera ->
            camera.moveCamera(facilityLatLng, 12f, 30f)
        }
        // A click on the map hands the facility coordinate to MapNavigator, not the map's own
        // camera.
        mapView.setOnClickListener {
            MapNavigator.navigateTo(this, facilityLatLng)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_facility_locator_info, menu)
        val favoriteItem = menu.findItem(R.id.action_favorite)

        if (favoriteItem != null) {
            // The icon starts in the secondary facility color before any app bar offset event
            // arrives.
            favoriteItem.tintIcon(getFacilitySecondaryColor())
        }

        // Shared by the offset listener and the favorite callbacks below. Whatever color the app
        // bar state last set is reused when the icon is swapped after a toggle or after the flag
        // loads.
        var iconColor = getFacilitySecondaryColor()

        // The collapsed state shows the toolbar title in the secondary color. The expanded state
        // hides both titles and uses the accent color for the icon.
        val listener = object : AppBarLayoutListener() {
            override fun onCollapsed() {
                iconColor = this@FacilityLocatorInfoActivity.getFacilitySecondaryColor()
                findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(iconColor)
                favoriteItem?.icon?.setTint(iconColor)
            }

            override fun onExpanded() {
                iconColor = ContextCompat.getColor(this@FacilityLocatorInfoActivity, R.color.accent_colour)
                val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(
                    R.id.collapsingToolbar,
                )
                collapsingToolbarLayout.setCollapsedTitleTextColor(
                    this@FacilityLocatorInfoActivity.getFacilitySecondaryColor(),
                )
                collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT)
                findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.TRANSPARENT)
                favoriteItem?.icon?.setTint(iconColor)
            }
        }
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(listener)

        // Does nothing while facilityProfile is null. Otherwise the call to make depends on the
        // current isFavorite value, and the state and icon change only after that call succeeds.
        favoriteItem?.setOnMenuItemClickListener { menuItem ->

            facilityProfile?.apply {
                if (isFavorite) {
                    // Taken when the facility is currently a favorite. On success the returned id
                    // set replaces viewModel.facilityIds and the outline icon is restored.
                    viewModel.getFacilityTags(
                        this@FacilityLocatorInfoActivity,
                        this.id
                    ).observe(this@FacilityLocatorInfoActivity,
                        object : ResourceObserver<Set<String>>() {
                            override fun onSuccess(data: Set<String>) {
                                viewModel.facilityIds.value = data
                                isFavorite = false
                                menuItem.setIcon(R.drawable.ic_favorite)
                                menuItem.icon?.setTint(iconColor)
                            }
                        })
                } else {
                    // Taken when the facility is not yet a favorite. On success the returned id
                    // set replaces viewModel.facilityIds and the filled icon is shown.
                    viewModel.getFavoriteIds(this@FacilityLocatorInfoActivity, this.id).observe(
                        this@FacilityLocatorInfoActivity,
                        object : ResourceObserver<Set<String>>() {
                            override fun onSuccess(data: Set<String>) {
                                viewModel.facilityIds.value = data
                                isFavorite = true
                                menuItem.setIcon(R.drawable.ic_favorite_fill)
                                menuItem.icon?.setTint(iconColor)
                            }
                        })
                }
            }

            // Returning false leaves the click unconsumed, so the normal options-item dispatch
            // still runs after this listener.
            false
        }

        // Loads the initial favorite state for the same id the screen shows, and sets isFavorite
        // and the matching icon when it arrives.
        viewModel.getFacilityFlag(this@FacilityLocatorInfoActivity, currentFacilityId())
            .observe(this@FacilityLocatorInfoActivity, object : ResourceObserver<Boolean>() {
                override fun onSuccess(data: Boolean) {
                    isFavorite = data
                    favoriteItem?.setIcon(if (isFavorite) R.drawable.ic_favorite_fill else R.drawable.ic_favorite)
                    favoriteItem?.icon?.setTint(iconColor)
                }
            })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // mapDestroy runs before super.onDestroy while the view hierarchy is still in place.
        findViewById<MapWrapperView>(R.id.mapView).mapDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapWrapperView>(R.id.mapView).mapLowMemory()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapWrapperView>(R.id.mapView).mapPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapWrapperView>(R.id.mapView).mapResume()
    }

    /**
     * The map's state is written into the same bundle that onCreate later passes to mapCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapWrapperView>(R.id.mapView).mapSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        findViewById<MapWrapperView>(R.id.mapView).mapStart()
    }

    override fun onStop() {
        super.onStop()
        findViewById<MapWrapperView>(R.id.mapView).mapStop()
    }

    private fun setLoading(loading: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = loading
    }

    /**
     * Handles the "Join Facility" button: facilities with a chain id go
     * through the chain join first, the others straight to [checkJoinOrOpen].
     */
    private fun startJoin(): Unit {
        // Returns silently when the profile has not loaded yet, so early taps on the join button
        // are ignored.
        val item = facilityProfile ?: return
        // The chain path needs both a non-blank chainFacilityId and isThemeEnabled(). Otherwise
        // control goes straight to checkJoinOrOpen.
        if (item.chainFacilityId.isNotBlank() && isThemeEnabled()) {
            viewModel.joinChainFacility(this, item.chainFacilityId, item.id).observe(
                this@FacilityLocatorInfoActivity,
                object : ResourceObserver<Boolean>() {
                    override fun onLoading() {
                        findViewById<RoundButton>(R.id.buttonJoinFacility).showLoading()
                    }

                    // On error only a toast is shown. The loading state set in onLoading is not
                    // reset here.
                    override fun onError(data: Boolean?, message: String) {
                        Toast.makeText(
                            this@FacilityLocatorInfoActivity,
                            R.string.common_error,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    // A false result means no direct join happened, so the enabled check decides
                    // the next step. A true result skips straight to joinAndOpenHome.
                    override fun onSuccess(data: Boolean) {
                        if (!data) {
                            checkJoinOrOpen()
                        } else {
                            joinAndOpenHome()
                        }
                    }
                },
            )
        } else {
            checkJoinOrOpen()
        }
    }

    private fun checkJoinOrOpen(): Unit {
        // Checks the facility by currentFacilityId, which is the intent id when one was passed.
        // startJoin has already ensured facilityProfile is non-null before this path runs.
        viewModel.isFacilityEnabled(this, currentFacilityId()).observe(
            this@FacilityLocatorInfoActivity,
            object : ResourceObserver<Boolean>() {
                override fun onLoading() {
                    findViewById<RoundButton>(R.id.buttonJoinFacility).showLoading()
                }

                override fun onSuccess(hasJoined: Boolean) {
                    // The privacy screen opens only when the user has not joined and the profile
                    // is inactive. Every other combination continues to joinAndOpenHome.
                    if (!hasJoined && !facilityProfile!!.active) {
                        startActivity(
                            JoinFacilityPrivacyActivity.createIntent(
                                this@FacilityLocatorInfoActivity,
                                currentFacilityId(),
                            ),
                        )
                    } else {
                        joinAndOpenHome()
                    }
                }
            },
        )
    }

    private fun joinAndOpenHome(): Unit {
        // Fetches the join result for the current id, then passes it to the facility interface to
        // switch facilities. Home opens only once that switch emits a non-null response.
        viewModel.getFacilityDetails(this, currentFacilityId()).observe(
            this@FacilityLocatorInfoActivity,
            object : ResourceObserver<JoinFacilityResult>() {
                override fun onLoading() {
                    findViewById<RoundButton>(R.id.buttonJoinFacility).showLoading()
                }

                override fun onSuccess(data: JoinFacilityResult) {
                    viewModel.getFacilityInterface(this@FacilityLocatorInfoActivity)
                        .onSuccessChangeFacility(this@FacilityLocatorInfoActivity, data)
                        .observe(this@FacilityLocatorInfoActivity) { facilityResponse ->
                            if (facilityResponse != null) {
                                findViewById<RoundButton>(R.id.buttonJoinFacility).hideLoading()
                                // hasWorkoutOpen on the join result picks between opening the
                                // current workout and HomeActivity.openFendaVia.
                                if (data.hasWorkoutOpen) {
                                    HomeActivity.openCurrentWorkout(this@FacilityLocatorInfoActivity)
                                } else {
                                    HomeActivity.openFendaVia(
                                        this@FacilityLocatorInfoActivity,
                                    )
                                }
                            }
                        }
                }
            },
        )
    }

    /**
     * Facility id from the intent extra; when the extra is missing it falls
     * back to the loaded profile's id, and without extras or a profile to
     * the selected facility id.
     */
    private fun currentFacilityId(): String {
        // createIntent can store a null id. getString with a default returns the default both when
        // the key is missing and when it maps to null, so both cases take the fallback.
        val intentId = intent.extras?.getString(
            EXTRA_FACILITY_ID,
            facilityProfile?.id ?: FacilityConstants.SELECTED_FACILITY_ID,
        )
        // Reached only when the activity was started with no extras bundle at all.
        return intentId ?: FacilityConstants.SELECTED_FACILITY_ID
    }

    companion object Launcher {
        private const val EXTRA_FACILITY_ID = "extra_facility_id"

        /**
         * A null facilityId is still stored under the key, and currentFacilityId then resolves the
         * id through its fallbacks.
         */
        fun createIntent(context: Context, facilityId: String?): Intent {
            return Intent(context, FacilityLocatorInfoActivity::class.java).putExtra(EXTRA_FACILITY_ID, facilityId)
        }
    }
}
