/*
 * Lists the user's facilities in a swipe-to-refresh list and lets them switch to one, open its
 * settings or add one by code. When the list comes back empty, the user is sent to logout or to
 * the facility map. Items come from HomeViewModel through facilitiesObserver into
 * handleFacilityList, which diffs them into the ItemAdapter shown by the RecyclerView. Choosing a
 * facility loads its details, passes the result to FacilityInterface and then opens HomeActivity.
 * The swipe layout's refreshing flag doubles as a busy flag: switching facility, the settings
 * action and the add button are ignored while it is set, so every load must clear it on both
 * success and error.
 */
package com.solnotor.lorlalia.v2.features.user.myfacilities

import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.analytics.AnalyticsTracker
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import com.lorlalia.facilitycode.FacilityCodeActivity
import com.solnotor.lorlalia.dialogs.MwAlertDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.features.auth.logout.LogoutActivity
import com.solnotor.lorlalia.v2.features.facility.data.FacilityInterface
import com.solnotor.lorlalia.v2.features.facility.find.FindFacilityMapActivity
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import reflection.AppComponents
import constants.FacilityConstants
import com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil
import dynamiclinks.DynamicLinksPreferences
import app.ext.getDimensionPixelSizeRes
import app.ext.hasAllPermissions
import app.ext.isCustomLoginDomain
import app.home.HomeViewModel
import app.nordelio.ui.NordeLioItem
import app.facility2.JoinFacilityResult
import app.facility4.FacilityLocationManager
import app.network.AppExecutors
import app.network.ResourceObserver
import app.ui.image.ResourceImageSpan
import cleanup.UserCleaner
import app.ui.ThemeStyler

class MyFacilitiesActivity : BaseActivity(), NordeLioItem.FacilityListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var viewModel: HomeViewModel
    private lateinit var lightDarkUtils: ThemeStyler
    private var backPressDisabled = false
    /**
     * Keeps the nearest-facility LiveData between loadNearbyFacility calls until
     * handleNearbyFacility receives a value and drops it.
     */
    private var facilityLiveData: LiveData<Facility3>? = null
    private var facilityInterface: FacilityInterface? = null

    /**
     * Holds the list rows. handleFacilityList replaces its contents by diff, and setupRecyclerView
     * wraps it into the RecyclerView's adapter.
     */
    private val facilitySelectionState = ItemAdapter<NordeLioItem>()

    /**
     * Stored as a field so the same observer instance can later be removed from facilityLiveData.
     */
    private val facilityObserver = Observer<Facility3> { handleNearbyFacility(it) }

    private val facilitiesObserver = object : ResourceObserver<List<FacilityItem>>() {
        override fun onLoading() {
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
        }

        // A failed load that still carries data is shown as a success, which also stops the
        // spinner. The error toast appears only when there is no data at all.
        override fun onError(data: List<FacilityItem>?, message: String) {
            data?.let { onSuccess(it) } ?: run {
                Toast.makeText(this@MyFacilitiesActivity, R.string.common_error, Toast.LENGTH_SHORT)
                    .show()
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            }
        }

        override fun onSuccess(data: List<FacilityItem>) {
            handleFacilityList(data)
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_facilities)

        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        facilityInterface = AppComponents.createFacilityInterface(this)

        lightDarkUtils = ThemeStyler(this, findViewById<RelativeLayout>(R.id.root_layout))

        setupToolbar()
        setupAddFacilityButton()
        setupRecyclerView()

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        // The spinner is turned on by hand here so it shows before the observer's first onLoading
        // arrives.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true

        viewModel.getFilteredFacilityItems(this, forceRefresh = true).observe(this, facilitiesObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponents.release()
    }

    override fun onBackPressed() {
        if (!backPressDisabled) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles the settings screen started with request 109 when it returns result 97. If the
        // returned id matches the selected facility, user data is cleared and the map opens in a
        // fresh task. Any other id just reloads the list.
        if (requestCode == 109 && resultCode == 97) {
            if (FacilityConstants.SELECTED_FACILITY_ID == data?.getStringExtra("id")) {
                openFindFacilityMap()
            } else {
                onRefresh()
            }
        } else if (requestCode == 999) {
            DynamicLinksPreferences.getFacilityId(this)?.let {
                startActivity(
                    JoinFacilityActivity.createIntent(
                        this,
                        it,
                        R.drawable.solnotor_close
                    )
                )
            }
        }
    }

    override fun onFacilityClicked(facilityItem: FacilityItem) {
        AnalyticsTracker.requireInstance().logEvent("selectClub")
        // Picking the facility that is already selected just closes this screen without loading
        // anything.
        if (facilityItem.getFacilityId() == FacilityConstants.SELECTED_FACILITY_ID) {
            finish()
            return
        }

        // Only one details request runs at a time: while the spinner is on, further clicks do
        // nothing. Each accepted click attaches a new observer to the returned LiveData.
        if (!findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
            viewModel.getFacilityDetails(this, facilityItem.getFacilityId())
                .observe(this, object : ResourceObserver<JoinFacilityResult>() {
                    override fun onLoading() {
                        super.onLoading()
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
                    }

                    override fun onSuccess(data: JoinFacilityResult) {
                        // The spinner is cleared on both success and error so that later clicks
                        // are accepted again.
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                        handleFacilityChange(data)
                    }

                    override fun onError(data: JoinFacilityResult?, message: String) {
                        super.onError(data, message)
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                    }
                })
        }
    }

    override fun onFacilityActionsClicked(facilityItem: FacilityItem) {
        AnalyticsTracker.requireInstance().logEvent("viewClubDetails")
        // Settings open for a result under request code 109, which onActivityResult handles. A
        // custom login passes the hide-privacy view type, and any other login passes null.
        if (!findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
            startActivityForResult(
                NordeLioSettingsActivity.createFacilityIntent(
                    this,
                    facilityItem,
                    if (FacilityConstants.isCustomLogin()) "view_type_hide_privacy" else null
                ), 109
            )
        }
    }

    override fun onRefresh() {
        // Uses the same load and observer as onCreate, so the spinner, the toast and the list
        // behave the same for a pull-to-refresh.
        viewModel.getFilteredFacilityItems(this, forceRefresh = true).observe(this, facilitiesObserver)
    }

    /**
     * Acts on one nearest-facility value only. The observer is removed and the LiveData dropped
     * right away, so later updates are ignored and the next retry starts a new lookup.
     */
    private fun handleNearbyFacility(facilityItem: Facility3?) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        facilityLiveData?.removeObserver(facilityObserver)
        facilityLiveData = null

        // Offer to join the nearest facility unless it is the selected one or outside the custom login's chain
        if (facilityItem != null && facilityItem.id != FacilityConstants.SELECTED_FACILITY_ID &&
            (!FacilityConstants.isCustomLogin() || FacilityConstants.selectedFacilityId == facilityItem.chainFacilityId)
        ) {
            startActivity(
                JoinFacilityActivity.createIntent(
                    this,
                    facilityItem.id,
                    R.drawable.ic_round_close
                )
            )
        } else {
            // In every other case, including a null result, a dialog offers a retry that runs
            // loadNearbyFacility again. Its icon depends on whether the login domain is custom.
            MwAlertDialog.show(
                supportFragmentManager,
                MwAlertDialog.Params()
                    .setIconRes(
                        if (isCustomLoginDomain()) {
                            R.drawable.facility_logo
                        } else {
                            R.drawable.animated_cloud
                        }
                    )
                    .setTitle(getString(R.string.aroundme_noclub_title))
                    .setMessage(getString(R.string.aroundme_noclub_message))
                    .setMainActionText(getString(R.string.common_retry))
            ).setListener(object : MwAlertDialog.NoOpActionListener() {
                override fun onMainActionClicked(dialogTag: String?) {
                    loadNearbyFacility()
                }
            })
        }
    }


    /**
     * Does nothing in a custom app without custom login. Without fine location permission it only
     * requests it, under code 301, and loads nothing. With permission it shows the spinner and
     * observes the nearest facility.
     */
    private fun loadNearbyFacility() {
        if (!(FacilityConstants.isCustomApp && !FacilityConstants.isCustomLogin())) {
            if (!hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    301
                )
            } else {
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
                // Obtained through ViewModelProvider, so it is scoped to this activity and each
                // call returns the same instance.
                val facilityLocationManager =
                    ViewModelProvider(this)[FacilityLocationManager::class.java]

                // Reuses a lookup that has not delivered yet. A custom app passes its
                // selectedFacilityId, or an empty string when that is null, and any other app
                // passes an empty string.
                if (facilityLiveData == null) {
                    facilityLiveData = facilityLocationManager
                        .observeNearestFacility(
                            if (FacilityConstants.isCustomApp) FacilityConstants.selectedFacilityId ?: "" else "",
                            context = applicationContext
                        )
                }

                facilityLiveData!!.observe(this, facilityObserver)
            }
        }
    }

    private fun openFindFacilityMap() {
        // User data is cleared on the disk IO executor, and only after that finishes is the map
        // started on the main thread. CLEAR_TASK with NEW_TASK removes this activity and the rest
        // of its task.
        AppExecutors.diskIO().execute {
            UserCleaner.clearData(this, false)
            AppExecutors.mainThreadExecutor.execute {
                val intent =
                    FindFacilityMapActivity.createIntent(this@MyFacilitiesActivity, false)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

                startActivity(intent)
            }
        }
    }

    /**
     * A non-empty list is rebuilt into rows, with the selected facility marked and this activity
     * as the listener, then diffed in. An empty list sends custom apps to logout and all others to
     * the facility map, which also clears user data.
     */
    private fun handleFacilityList(list: List<FacilityItem>) {
        if (list.isNotEmpty()) {
            FastAdapterDiffUtil.set(
                facilitySelectionState,
                NordeLioItem.Factory.createItems(
                    list,
                    FacilityConstants.SELECTED_FACILITY_ID,
                    this
                )
            )
        } else if (FacilityConstants.isCustomApp) {
            openLogout()
        } else {
            openFindFacilityMap()
        }
    }

    private fun handleFacilityChange(joinResult: JoinFacilityResult) {
        // Nothing opens if facilityInterface is null or the change result is null. With an open
        // workout, the home screen opens on it; otherwise openFendaVia is called.
        facilityInterface?.onSuccessChangeFacility(this, joinResult)?.observe(
            this,
            Observer { result ->
                if (result != null) {
                    if (result.hasWorkoutOpen) {
                        HomeActivity.openCurrentWorkout(
                            this
                        )
                    } else {
                        HomeActivity.openFendaVia(
                            this
                        )
                    }
                }
            }
        )
    }

    private fun openLogout() {
        startActivity(LogoutActivity.Launcher.createIntent(this))
    }

    private fun setupAddFacilityButton() {
        // The text starts with three spaces because the image span replaces the first one with the
        // add icon, leaving two spaces between the icon and the title.
        val buttonTextWithIcon = SpannableString("   " + getString(R.string.add_facility_title))

        val imageSpan = ResourceImageSpan(this, R.drawable.ic_add_white).apply {
            drawable.setTint(lightDarkUtils.secondaryColor)
        }

        buttonTextWithIcon.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<RoundButton>(R.id.add_facility_button).apply {
            // The border is drawn only in dark mode, using card_button_round_corner_width; in
            // light mode its width is 0.
            setCustomizations(
                RoundButton.builder()
                    .setBackgroundColor(lightDarkUtils.foregroundColor)
                    .setBorderWidth(
                        if (lightDarkUtils.isDarkMode) getDimensionPixelSizeRes(
                            this@MyFacilitiesActivity,
                            R.dimen.card_button_round_corner_width
                        ) else 0
                    )
                    .setBorderColor(lightDarkUtils.foregroundColor)
                    .setSecondaryColor(lightDarkUtils.secondaryColor)
                    .setText(buttonTextWithIcon)
            )

            setOnClickListener {
                // Ignored while a load is running. Request code 999 is matched in
                // onActivityResult.
                if (!this@MyFacilitiesActivity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
                    FacilityCodeActivity.start(
                        this@MyFacilitiesActivity,
                        requestCode = 999
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MyFacilitiesActivity)
            isNestedScrollingEnabled = false
            adapter = UiUtils.mergeSources(facilitySelectionState)
            itemAnimator?.apply {
                // Every item animation lasts 500 ms, so list changes made through
                // FastAdapterDiffUtil.setItems animate slowly enough to be seen.
                addDuration = 500
                removeDuration = 500
                moveDuration = 500
                changeDuration = 500
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Runs after the toolbar has become the support action bar, and the title is set last.
        lightDarkUtils.applySystemBars(findViewById(R.id.toolbar))
        supportActionBar?.title = getString(R.string.menu_change_your_club)
    }
}
