/*
 * Hosts the bottom-navigation home screen and drives facility selection around it. onCreate
 * attaches the login-status and facility observers, starts the nearest-facility and beacon
 * lookups, restores or builds the fragment for the chosen tab, and routes launch extras to a
 * workout or a training program. When a location or beacon result names another facility,
 * selectFacility checks a flag and shows a welcome flashbar. Its action runs the chain
 * FacilityJoinCallback, JoinResultCallback and joinFacilityFromProfile, which ends by restarting
 * the task. The companion object builds intents that clear the task so this activity is the only
 * one in it, and it holds the handlers the observers call, each of which takes the activity as an
 * argument.
 */
package com.solnotor.lorlalia.v2.features.home

import app.training2.ActivityList.ActivityListFactory
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import facility.viewmodel.BarcodeViewModel
import app.fendavia.ui2.FacilityBarcodeBottomSheet
import app.fendavia.ui2.FacilityBarcodeInputSheet
import com.solnotor.lorlalia.dialogs.MwLoadingDialogFullscreen
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.scan.contents.SkillmillContentsActivity
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeResponse
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.sdk.android.core.model.LoginSession
import com.solnotor.lorlalia.sdk.android.core.model.LoginStatusTypes
import com.solnotor.lorlalia.sdk.android.core.model.Facility3
import com.solnotor.lorlalia.sdk.android.nfc.hce.service.NfcHceManager
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.classes.timetable.manager.CalendarEventsSyncManager
import com.solnotor.lorlalia.v2.features.home.data.HomeInterface
import com.solnotor.lorlalia.v2.features.home.fendavia.data.FendaViaInterface
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.features.shared.widget.navigation.LorlaLiaNavigationView
import com.solnotor.lorlalia.v2.features.training.program.TrainingProgramActivity
import com.solnotor.lorlalia.workout.activity.add.AddExerciseActivity
import com.solnotor.lorlalia.workout.activity.add.PhysicalActivityItemsListActivity
import com.solnotor.lorlalia.workout.activity.workout.CurrentWorkoutSessionActivity
import reflection.AppComponents
import constants.FacilityConstants
import app.ext.findFragmentById
import app.ext.findFragmentByTag
import app.ext.Logger.logError
import app.ext.showDialog
import app.ext.showDialogFromResources
import app.fendavia.ui.FendaViaFragment
import app.facility4.FacilityBeaconManager
import app.facility4.FacilityLocationManager
import app.fitness.GoogleFitHelper
import app.fitness.PermissionResultListener
import app.health.SamsungHealthHelper
import app.healthsync.HealthSyncPreference
import app.home.HomeViewModel
import app.facility2.JoinFacilityResult
import app.livedata.observeUntilSettled
import loading.dismissCommonLoading
import loading.showCommonLoading
import mymovement.MyMovementFragment
import app.network.AppExecutors
import app.network.Resource2
import app.network.ResourceObserver
import app.base.BaseActivity
import app.training3.WorkoutUtils.ExerciseLookup

class HomeActivity : BaseActivity(), MyMovementFragment.OnMyMovementListener,
    FendaViaFragment.OnFendaViaFragmentListener {

    /**
     * Created in onCreate by AppComponents and read later by onBarcodeCheckinClicked for the
     * latest tile list. Because it is lateinit, it must not be read before onCreate.
     */
    private lateinit var fendaVia: FendaViaInterface
    /**
     * Assigned in onCreate before the navigation view is configured, because that setup
     * dereferences it with !!.
     */
    private var homeInterface: HomeInterface? = null
    /**
     * Set only when Google Fit is the chosen sync, so that onActivityResult can pass request codes
     * on to the helper.
     */
    private var googleFitClient: PermissionResultListener? = null

    /**
     * Scoped to this activity, so the join callbacks reach the same instance through
     * activity.homeViewModel.
     */
    internal val homeViewModel: HomeViewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }

    /**
     * The nearest-facility and beacon LiveData currently observed. They are kept so that
     * selectFacility can detach the observers before a facility switch.
     */
    private var facilityLiveData: LiveData<Facility3>? = null
    private var facilityProfileLiveData: LiveData<FacilityDetails>? = null

    /**
     * Kept as fields rather than lambdas created per call, so that removeObserver in
     * selectFacility is given the same instances that were attached.
     */
    private val facilityObserver = Observer<Facility3> { f ->
        onFacilityChanged(this, f)
    }

    private val profileObserver = Observer<FacilityDetails> { profile ->
        onProfileChanged(this, profile)
    }

    private val barcodeViewModel: BarcodeViewModel by lazy { ViewModelProvider(this).get(BarcodeViewModel::class.java) }

    /**
     * Handles each successful login status in order. A logged-out session shows the invalid-login
     * dialog. A custom app with no selected facility stops. A session that can be multi-user loads
     * its facility chains and lets WelcomeRedirectCallback decide on the welcome screen. Any other
     * status does nothing.
     */
    private val loginStatusObserver = object : ResourceObserver<LoginSession>() {
        override fun onSuccess(data: LoginSession) {
            when {
                // This check comes first, so a logged-out session gets the dialog even in a custom
                // app that has no facility selected.
                data.status == LoginStatusTypes.NotLogged -> showInvalidLoginDialog()

                FacilityConstants.IS_CUSTOM_APP && !FacilityConstants.hasSelectedFacility() -> return

                data.canBeMultipleUser == true -> homeViewModel.getUserFacilityChains(this@HomeActivity).observe(this@HomeActivity,
                    WelcomeRedirectCallback(this@HomeActivity)
                )

                else -> return
            }
        }
    }

    /**
     * Called by FlashbarActionListener. It starts the join chain by asking whether the facility is
     * ready and passing the answer to FacilityJoinCallback.
     */
    internal fun joinFacility(facilityProfile: FacilityPublicProfile) {
        homeViewModel.isFacilityReady(this, facilityProfile.id).observe(this, FacilityJoinCallback(facilityProfile, this))
    }

    private fun connectGoogleFit() {
        // The start time is taken before the request so that onGoogleFitConnected can log how many
        // seconds the connection took.
        val now = System.currentTimeMillis()
        val google = GoogleFitHelper(this@HomeActivity)
        google.status.observe(this@HomeActivity, Observer { ok -> onGoogleFitConnected(this@HomeActivity, now, ok) })
        google.requestFitAccess()
        // The helper is kept because onActivityResult must forward request codes to it.
        googleFitClient = google
    }

    /**
     * Works like connectGoogleFit, but the helper is not kept. The connect LiveData is the only
     * channel back, and onSHealthStatus acts on errors.
     */
    private fun connectSHealth() {
        val now = System.currentTimeMillis()
        val client = SamsungHealthHelper(this@HomeActivity)
        client.connect().observe(this@HomeActivity, Observer { status ->
            onSHealthStatus(this@HomeActivity, now, status)
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the permission result to the fragment found in the container, if there is one.
        findFragmentById<Fragment>(R.id.container)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_new)

        // Runs only on a fresh start, so recreating the activity does not schedule the calendar
        // sync again.
        if (savedInstanceState == null) {
            CalendarEventsSyncManager.scheduleSync(applicationContext)
        }

        val factory = AppComponents
        fendaVia = factory.createFendaVia(this)

        // Observe the login status
        homeViewModel.getLoginStatus(this).observe(this, loginStatusObserver)

        // Prefetch the selected facility info
        homeViewModel.getFacilityInfo(this, FacilityConstants.SELECTED_FACILITY_ID, false)
            .observe(this@HomeActivity, Observer { f ->
                onFacilityUpdate(f)
            })


        // Refresh the public profile of the selected facility
        homeViewModel.getFacilityPublicProfile(this, FacilityConstants.SELECTED_FACILITY_ID, true)
            .observe(this@HomeActivity, Observer { f ->
                onFacilityRefresh(f)
            })


        // A custom app without a selected facility does not search for the facility location
        if (!FacilityConstants.IS_CUSTOM_APP || FacilityConstants.hasSelectedFacility()) {
            // A custom app searches around its configured facility; other builds pass an empty id.
            // A custom app whose CUSTOM_FACILITY_ID is null also ends up with an empty id.
            val id = if (FacilityConstants.IS_CUSTOM_APP) FacilityConstants.CUSTOM_FACILITY_ID ?: "" else ""
            loadFacilities(id)
            observeFacilityProfile(id)
        }

        // Must be assigned before the navigation setup below, because that setup dereferences it
        // with !!.
        homeInterface = factory.createHomeInterface(this)

        // Each tab's fragment is tagged homefragment_<itemId>. An existing fragment is reused so
        // it keeps its state across tab switches, and homeInterface builds one only when none is
        // found.
        findViewById<LorlaLiaNavigationView>(R.id.navigation).also { navigationView ->
            navigationView.listener = { item ->
                var fragment = findFragmentByTag<Fragment>("homefragment_${item.itemId}")
                if (fragment == null) {
                    fragment = homeInterface!!.getHomeFragment(item)
                }
                showFragment(fragment, "homefragment_${item.itemId}")
            }
            navigationView.items = homeInterface!!.getHomeBottomBarItem(this, navigationView, homeViewModel)
        }.setSelectedItemById(
            when {
                // An NFC tag launch opens the scanner and lands on MyMovement; otherwise the
                // "type" extra picks the page, defaulting to FendaVia.
                NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action -> {
                    // The scanner opens on top while the home screen selects MyMovement underneath
                    // it.
                    ScanActivity.startFromIntent(this, false, ScanViewModel.ScanMode.ALL, intent)
                    "MyMovement"
                }
                else -> intent.getStringExtra("type") ?: "FendaVia"
            }
        )

        // Open the current workout if the intent asks for it
        if (intent.getBooleanExtra("showCurrentWorkout", false)) {
            // showCurrentWorkout takes precedence, so a trainingProgramId extra in the same intent
            // is ignored.
            CurrentWorkoutSessionActivity.startWithArgs(this, CurrentWorkoutSessionActivity.OpenSessionArgs())

            // If a training program must be opened
        } else if (intent.hasExtra("trainingProgramId")) {
            // The program opens for the currently selected facility, not for a facility taken from
            // the intent.
            openTrainingProgram(intent.getStringExtra("trainingProgramId")!!, FacilityConstants.SELECTED_FACILITY_ID)

        }

        val healthSyncPreference = HealthSyncPreference(this)

        // Only these two stored labels start a sync client; any other value connects nothing.
        when (healthSyncPreference.listPreference) {
            "S Healtht" -> {
               connectSHealth()
            }
            "Google Fit" -> {
                connectGoogleFit()
            }
        }

        // When the cached profile arrives, the user id is set on analytics both as the user id and
        // as a user property, and the profile's NFC advertise id is handed to the
        // host-card-emulation manager.
        homeViewModel.getCachedUserProfile(this, true).observe(this@HomeActivity, object : ResourceObserver<UserProfile>() {
            override fun onSuccess(profile: UserProfile) {
                AnalyticsTracker.requireInstance().run {
                    setUserId2(profile.id)
                    setUserProperty("userId", profile.id)
                }
                val nfcManager = NfcHceManager(this@HomeActivity)
                nfcManager.setAdvertiseId(profile.nfcAdvertiseId)
            }
        })
    }

    private fun loadFacilities(idToSearch: String) {
        val owner = this
        homeViewModel.getFacilityItems(this@HomeActivity).observe(this@HomeActivity, object : ResourceObserver<List<FacilityItem>>() {
            // Every time the list of facilities is loaded it is used to lookup for the nearest one
            override fun onSuccess(response: List<FacilityItem>) {
                val activity = this@HomeActivity
                val fl = ViewModelProvider(owner).get(FacilityLocationManager::class.java)
                val facilityLiveData = fl.observeNearestFacility(idToSearch, response, applicationContext)
                facilityLiveData.observe(owner, facilityObserver)
                activity.facilityLiveData = facilityLiveData
            }
        })
    }

    private fun observeFacilityProfile(facilityId: String) {
        val fb = ViewModelProvider(this@HomeActivity).get(FacilityBeaconManager::class.java)
        // When observeFacility returns null, the field stays null and no observer is attached.
        this@HomeActivity.facilityProfileLiveData = fb.observeFacility(facilityId, applicationContext)?.apply {
            observe(this@HomeActivity, profileObserver)
        }
    }

    companion object {
        fun intentForFendaVia(context: Context) = intentForPage(context, "FendaVia")

        /**
         * Clears the task so HomeActivity becomes the only activity; the action embeds the page
         * name, e.g. "openPageFendaVia".
         */
        fun intentForPage(context: Context, landingPage: String) = Intent(context, HomeActivity::class.java).apply {
            action = "openPage$landingPage"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("type", landingPage)
        }

        @JvmStatic
        fun openFendaVia(context: Context) {
            openPage(context, "FendaVia")
        }

        @JvmStatic
        fun openPage(context: Context, landingPage: String) {
            context.startActivity(Intent(context, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("type", landingPage)
            })
        }

        /**
         * Lands on MyMovement, and the showCurrentWorkout extra makes onCreate start
         * CurrentWorkoutSessionActivity.
         */
        fun openCurrentWorkout(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("type", "MyMovement")
                putExtra("showCurrentWorkout", true)
            })
        }

        /**
         * Opens the MyMovement section of the application
         */
        @JvmStatic
        fun openMyMovement(context: Context) = openPage(context, "MyMovement")

        /**
         * onCreate sees the trainingProgramId extra and opens TrainingProgramActivity for the
         * selected facility.
         */
        fun openTrainingProgram(context: Context, trainingProgramId: String) {
            context.startActivity(Intent(context, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("type", "MyMovement")
                putExtra("trainingProgramId", trainingProgramId)
            })
        }

        private fun onGoogleFitConnected(activity: HomeActivity, start: Long, ok: Boolean?) {
            val end = System.currentTimeMillis()
            // Converts the millisecond difference to seconds; for example, 2500 ms is logged as
            // 2.5 sec.
            val seconds = (end - start) / 1000f
            logError(activity, "GoogleFitConnected $ok sec $seconds")

            // Only an explicit false shows the error dialog; a null status is only logged.
            if (ok == false) {
                activity.showDialogFromResources(null, R.string.google_fit_error, R.string.common_ok)
            }
        }

        private fun onSHealthStatus(activity: HomeActivity, start: Long, status: SamsungHealthHelper.ConnectResult?) {
            val end = System.currentTimeMillis()
            val seconds = (end - start) / 1000f
            logError(activity, "sHealthStatus $status sec $seconds")

            // Only an Error result is acted on, by resolving it against the activity; every other
            // status is only logged.
            if (status is SamsungHealthHelper.ConnectResult.Error) {
                status.resolve(activity)
            }
        }

        /**
         * Beacon path: selectFacility is called with forceRefresh true. The trailing .let {} turns
         * the result into Unit whether or not the profile is null.
         */
        private fun onProfileChanged(activity: HomeActivity, profile: FacilityDetails?): Unit = profile?.run {
            activity.selectFacility(facilityId, chainFacilityId, true)
        }.let {}

        /**
         * Location path: the same as onProfileChanged, but with forceRefresh false.
         */
        private fun onFacilityChanged(activity: HomeActivity, f: Facility3?): Unit = f?.run {
            activity.selectFacility(id, chainFacilityId, false)
        }.let {}

        /**
         * Reads the workout session on the calling thread, which is diskIO when called from
         * onActivityResult, then moves to the main thread to start activities.
         */
        private fun openCurrentWorkout(activity: HomeActivity, id: Int) {
            val currentWorkoutSession = DataStorageTgWorkoutEngine.create(activity).currentWorkoutSession
            AppExecutors.mainThreadExecutor.execute { routeWorkoutItem(currentWorkoutSession, id, activity) }
        }

        /**
         * Looks the id up among the session's activity items. A hit (index above -1) opens the
         * current workout at that position and returns. With no session or no hit, the id falls
         * through to equipment routing.
         */
        private fun routeWorkoutItem(currentWorkoutSession: WorkoutSession2?, id: Int, activity: HomeActivity) {
            if (currentWorkoutSession != null) {
                val abstractActivityItems = ActivityListFactory.fromSession(currentWorkoutSession)
                val position = ExerciseLookup.findIndexById(abstractActivityItems, id)
                if (position > -1) {
                    val args = CurrentWorkoutSessionActivity.OpenSessionArgs().apply {
                        physicalActivityPosition = position
                    }
                    CurrentWorkoutSessionActivity.startWithArgs(activity, args)
                    return
                }
            }

            // 994 identifies the Skillmill equipment
            if (id == 994) {
                SkillmillContentsActivity.start(activity, false)
            } else {
                // In all the other cases
                PhysicalActivityItemsListActivity.startForEquipmentNAttr(activity, AddExerciseActivity.ExerciseRequestParams(), id)
            }
        }

        /**
         * Ignores its argument; the facility-info fetch in onCreate is observed, but its result is
         * not used.
         */
        private fun onFacilityUpdate(f: Resource2<*>?): Unit = Unit

        private fun onFacilityRefresh(f: Resource2<*>?): Unit = Unit

        /**
         * Receives the join outcome. A null result does nothing, and the loader is then left
         * showing.
         */
        private fun onJoinFacilityResult(activity: HomeActivity, joinResult: JoinFacilityResult?) = joinResult?.run {
            MwLoadingDialogFullscreen.dismissIfCreated(activity)
            // After joining, an open workout takes priority over the FendaVia page; both
            // restart the task.
            if (hasWorkoutOpen) {
                // The cast selects the one-argument Context overload, which restarts the task on
                // the current workout.
                openCurrentWorkout(activity as Context)
            } else {
                openPage(activity, "FendaVia")
            }
        }.let {}
    }

    /**
     * Called by JoinResultCallback with the details result. It hands the profile and result to the
     * join component from AppComponents and routes the outcome through onJoinFacilityResult.
     */
    internal fun joinFacilityFromProfile(profile: FacilityPublicProfile, joinFacilityResult: JoinFacilityResult) {
        val activity = this
        AppComponents.createJoinFacility(this).onSuccessJoinFacility(this, false, profile, joinFacilityResult).observe(this@HomeActivity,
            Observer { joinResult ->
                onJoinFacilityResult(activity, joinResult)
            })
    }

    /**
     * Selects the facility or will try to load the facility
     */
    private fun selectFacility(newFacilityId: String, newChainFacilityId: String?, forceRefresh: Boolean) {
        // Proceeds only when the id differs and either nothing is selected yet or the new chain id
        // equals CUSTOM_FACILITY_ID. For example, with A selected, B in the custom chain proceeds,
        // but B in another chain is ignored.
        if (newFacilityId != FacilityConstants.SELECTED_FACILITY_ID && (!FacilityConstants.hasSelectedFacility() ||
                FacilityConstants.CUSTOM_FACILITY_ID == newChainFacilityId)
        ) {

            // Detaches the observers first, so further location or beacon updates stop calling
            // selectFacility while this switch is pending.
            facilityLiveData?.run { removeObserver(facilityObserver) }
            facilityProfileLiveData?.run { removeObserver(profileObserver) }

            // The id is different and either:
            //  - A facility is not already selected
            //  - The new facility belongs to the chain of the custom facility
            homeViewModel.getFacilityItemFlag(this, newFacilityId, forceRefresh).observe(this@HomeActivity,
                object : ResourceObserver<Boolean>() {
                    override fun onSuccess(data: Boolean) {
                        // Only a true flag shows the welcome. A false flag keeps the current
                        // facility, and the observers stay detached.
                        if (data) {
                            showFacilityWelcome(newFacilityId)
                        }
                    }
                })
        }
    }

    private fun showFacilityWelcome(facilityIdToJoin: String) {
        val activity = this
        homeViewModel.getFacilityPublicProfile(this@HomeActivity, facilityIdToJoin, false).observe(this@HomeActivity, object :
            ResourceObserver<FacilityPublicProfile>() {
            override fun onSuccess(data: FacilityPublicProfile) {
                // The title is the welcome text and the message is the facility name. The continue
                // action goes through FlashbarActionListener, which starts the join.
                val flashbar = Flashbar.FlashbarBuilder(this@HomeActivity).setGravity(Flashbar.Gravity.TOP).setDuration(-1L)
                    .setTitle(getString(R.string.change_club_welcome)).setMessage(data.name)
                    .setActionText(getString(R.string.common_continue))
                    .setActionListener(FlashbarActionListener(activity, data))

                // A blank logo URL uses the bundled facility_logo; a non-blank URL hides the icon
                // altogether.
                if (data.logoUrl.isBlank()) {
                    flashbar.setIcon(R.drawable.facility_logo)
                } else {
                    flashbar.setShowIcon(false)
                }

                flashbar.show()
            }
        })
    }

    /**
     * Shows the fragment, hiding the others. It does not perform any load operation.
     *
     * @param fragment The fragment to show
     * @param tag      The tag of the fragment
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The current workout fragment is never hidden
        supportFragmentManager.fragments.forEach { otherFragment ->
            if (fragment.javaClass.name != otherFragment.tag && otherFragment !is CurrentWorkoutFragment)
                fragmentTransaction.hide(otherFragment)
        }
        // Hide and show are queued in one transaction, so the target ends up visible even if the
        // loop hid it. A new fragment is added with its tag so findFragmentByTag finds it next
        // time.
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
        } else {
            fragmentTransaction.add(R.id.container, fragment, tag)
        }
        fragmentTransaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the fragment in the container, as with permission results.
        findFragmentById<Fragment>(R.id.container)?.onActivityResult(requestCode, resultCode, data)

        // Lets the Google Fit helper check the request code. It is null unless Google Fit was
        // connected in onCreate.
        googleFitClient?.onRequestResult(requestCode)

        // Only scan results that carry data are routed. Codes 15 and 16 lead to the equipment and
        // workout-wall branches, which read their own extras.
        if (requestCode == ScanActivity.REQUEST_SCAN && data != null)
            when (resultCode) {
                15 ->
                    if (data.hasExtra("result_equipment_id")) {
                        PhysicalActivityItemsListActivity.startForEquipmentId(this, AddExerciseActivity.ExerciseRequestParams(),
                            data.getStringExtra("result_equipment_id")
                        )
                    } else if (data.hasExtra("result_equipment_n_attr")) {
                        // The lookup runs on diskIO because it reads workout storage;
                        // openCurrentWorkout then returns to the main thread.
                        val equipmentId = data.getIntExtra("result_equipment_n_attr", 0)
                        AppExecutors.diskIO.execute { openCurrentWorkout(this, equipmentId) }
                    }
                16 -> {
                    // A missing extra becomes an empty string and is passed to
                    // TrainingProgramActivity unchanged.
                    val trainingProgramId = data.getStringExtra("result_workout_wall_training_program_id") ?: ""
                    val facilityId = data.getStringExtra("result_workout_wall_facility_id") ?: ""
                    openTrainingProgram(trainingProgramId, facilityId)
                }
            }
    }

    private fun openTrainingProgram(trainingProgramId: String, facilityId: String) {
        TrainingProgramActivity.start(this, trainingProgramId, facilityId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including recreation, and clears and releases AppComponents.
        AppComponents.run {
            clear()
            release()
        }
    }

    override fun onBarcodeCheckinClicked() {
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        val facilityName = FacilityConstants.SELECTED_FACILITY_NAME
        // Reads the last emitted tile list without observing it. If nothing has loaded yet, it is
        // null, which leaves the title empty and the scan non-automatic.
        val lastTileList = fendaVia.getFendaViaTilesInfo().value
        val barcodeTile = lastTileList?.data?.firstOrNull { it.type == "BarcodeCheckIn" }
        // The comparison ignores case, so "Automatic" also counts.
        val isAutomaticScan = "automatic" == barcodeTile?.action?.toLowerCase()
        val uiTitle = barcodeTile?.title ?: ""

        barcodeViewModel.getFacilityBarcode(this@HomeActivity, facilityId, isAutomaticScan).observeUntilSettled(this@HomeActivity,
            object : ResourceObserver<BarcodeResponse>() {
                override fun onLoading() {
                    this@HomeActivity.showCommonLoading()
                }

                override fun onError(response: BarcodeResponse?, message: String) {
                    this@HomeActivity.dismissCommonLoading()
                    this@HomeActivity.showDialog(
                            getString(R.string.common_error),
                            getString(R.string.barcode_input_error_description),
                            getString(R.string.common_ok)
                    )
                }

                override fun onSuccess(data: BarcodeResponse) {
                    this@HomeActivity.dismissCommonLoading()

                    // A null or empty barcode opens the manual input sheet; otherwise the barcode
                    // sheet is shown. Both sheets use the same fragment tag.
                    if (data.barcode.isNullOrEmpty()) {
                        FacilityBarcodeInputSheet.newInstance(uiTitle, facilityId, facilityName, isAutomaticScan).show(
                                supportFragmentManager, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
                    } else {
                        FacilityBarcodeBottomSheet.create(uiTitle, facilityId, facilityName, isAutomaticScan, data.barcode!!).show(
                                supportFragmentManager, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
                    }
                }
        })
    }

    override fun onScanQrClicked() {
        com.solnotor.lorlalia.v2.features.scan.ScanActivity.start(this, false, com.solnotor.lorlalia.v2.features.scan.ScanViewModel.ScanMode.ALL)
    }

}
