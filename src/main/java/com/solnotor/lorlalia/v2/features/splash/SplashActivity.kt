/*
 * Decides where the app goes at startup and runs the checks in a fixed order. First the remote
 * config fetch, which may divert to the update screen. Then a root check whose background result
 * comes back through `rootCheckResult`. Then the login state, and finally the policy and login
 * status from `splashInterface`, which route to home, the access screen or one of the facility
 * screens. Sub-flows started for a result come back through `onActivityResult` by request code.
 * `splashInterface` comes from `AppComponents` in `onCreate`, and both are released in
 * `onDestroy`.
 */
package com.solnotor.lorlalia.v2.features.splash

import app.analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorlalia.facilitycode.FacilityCodeActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import com.solnotor.lorlalia.sdk.android.login.core.LoginRepository
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.features.auth.AccessActivity
import com.solnotor.lorlalia.v2.features.facility.find.FindFacilityMapActivity
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.scan.ScanActivity
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel
import com.solnotor.lorlalia.v2.features.splash.data.SplashInterface
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesActivity
import reflection.AppComponents
import constants.FacilityConstants
import app.dialogs.ButtonDialogFragment
import dynamiclinks.DynamicLinksPreferences
import app.norlarix.isModuleInstalled
import app.ext.isAppInstalled
import app.ext.isCustomApp
import app.ext.isCustomLoginDomain
import app.ext.isRooted
import app.healthsync.HealthSyncPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.observeOnceWithOwner
import app.login.WelcomeViewModel
import app.network.ResourceObserver
import remoteconfig.AppRemoteConfigRepository
import security.RootDetector
import app.login2.AppActivity
import app.login2.LoginDataStore
import viewmodel.SplashViewModel

class SplashActivity : AppActivity(), ButtonDialogFragment.ButtonDialogCallback {

    companion object Launcher {
        /**
         * Clears the task so the splash restarts as the only activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Lazily created, so this ViewModel exists only once `routeAfterLogin` needs the facility
     * list.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    /**
     * Every call through it uses `?.`, so after `onDestroy` nulls it those calls do nothing.
     */
    private var splashInterface: SplashInterface? = null

    /**
     * Carries the root verdict from the background coroutine to the main-thread observer in
     * `checkIfRoot`.
     */
    private val rootCheckResult = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.main_colour)

        setContentView(R.layout.activity_splash)

        // Must be set before any login routing, because `checkPolicy`, `startAuthentication` and
        // `observeLoginStatus` all go through it.
        splashInterface = AppComponents.getSplashInterface(this)

        AppRemoteConfigRepository.retrieveDynamicLink(this)

        // The root check runs only after remote config has answered. If a new-version screen was
        // started, checkIfRoot runs instead when it returns through request 128.
        AppRemoteConfigRepository.fetchAppRemoteConfig(packageName).observeOnceWithOwner(this) {
            val remoteConfig = it.data
            if (remoteConfig != null) {
                // A config with version 11 opens the update screen and stops here. Version 10, or
                // a response without data, goes straight to `checkIfRoot`.
                if (remoteConfig.version > 10) {
                    // Passes the package name and update type from remote config. Whichever way
                    // the update screen closes, it comes back as request 128.
                    startActivityForResult(NewVersionActivity.createIntent(this@SplashActivity, remoteConfig.packageName, remoteConfig.updateType), 128)
                    return@observeOnceWithOwner
                }
            }
            checkIfRoot()
        }
    }

    override fun hasNavigationDrawer() : Boolean { return false }

    private fun checkIfRoot() {
        // checkIfRoot runs from onCreate or after request 128. A splash rebuilt while the update
        // screen was open opens that screen again, and its second return finds the observer
        // already added: the root check runs once, and one observer is added to this LiveData.
        if (rootCheckResult.hasObservers()) return
        // Bound to this activity's lifecycle. A null value is ignored by the `let`.
        rootCheckResult.observe(this) {
            it?.let {

                // The verdict is logged as a "root" event before the activity routes on it.
                AnalyticsTracker.requireInstance().logEventWithParams(
                    "root",
                    mapOf("value" to it.toString()),

                    )
                if (it) {
                    // `RootActivity` clears the task, so the splash is gone and no login check
                    // runs.
                    startActivity(RootActivity.createIntent(this))
                } else {
                    checkLoggedIn()
                }
            }
        }

        // Runs the detection on `Dispatchers.Default` to keep it off the main thread. `postValue`
        // delivers the result back to the main-thread observer.
        lifecycleScope.launch(Dispatchers.Default) {
            // `RootDetector` runs only when the `isRooted` extension returns false, because of the
            // short-circuit `||`.
            val isRooted = this@SplashActivity.isRooted() || RootDetector(this@SplashActivity).check()
            Log.e("SplashActivity", "Device rooted: $isRooted")
            rootCheckResult.postValue(isRooted)
        }
    }

    private fun checkLoggedIn() {
        val welcomeViewModel = ViewModelProvider(this).get(WelcomeViewModel::class.java)
        // `onSuccess` forwards to `onError` with an empty message, so success and error take the
        // same branch on the state.
        welcomeViewModel.getLoginState(this).observe(this, object : ResourceObserver<LoginRepository.AccountState>() {
            override fun onSuccess(data: LoginRepository.AccountState) {
                onError(data, "")
            }

            @Synchronized
            override fun onError(data: LoginRepository.AccountState?, message: String) {
                // Only `UsernameState` moves on to the policy check. Any other state, including
                // null, restarts authentication.
                if (data is LoginRepository.AccountState.UsernameState) {
                    checkPolicy()
                } else {
                    startAuthentication()
                }
            }
        })
    }

    /**
     * 110 continues only on OK. 666, 999 and 444 finish the splash on any other result. 128
     * (update screen) resumes the root check, unless it has already started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 110 && resultCode == Activity.RESULT_OK -> observeLoginStatus()
            requestCode == 666 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> { observeLoginStatus() }
                    else -> finish()
                }
            }
            requestCode == 128 -> checkIfRoot()
            requestCode == 999 -> when (resultCode) {
                Activity.RESULT_OK -> routeAfterLogin()
                else -> finish()
            }
            requestCode == 444 -> when (resultCode) {
                Activity.RESULT_OK -> routeAfterLogin()
                else -> finish()
            }
        }
    }

    private fun observeLoginStatus() {
        splashInterface?.let {
            // The "flag" extra defaults to -1 when the launching intent lacks it. If
            // `checkLoginStatus` returns null, nothing is observed and the splash stays put.
            it.checkLoginStatus(this, intent.getIntExtra("flag", -1))?.observe(this, object : ResourceObserver<SplashInterface.SplashState>() {
                override fun onSuccess(data: SplashInterface.SplashState) {
                    // Accepted policy opens home, authentication goes to the access checks,
                    // welcome goes to facility routing, and logged-out restarts authentication.
                    // Any other state does nothing.
                    when (data) {
                        is SplashInterface.SplashState.AuthenticationAcceptPolicyState -> {
                            openHome()
                        }

                        is SplashInterface.SplashState.AuthenticationState -> {
                            checkAuthAccess()
                        }

                        is SplashInterface.SplashState.WelcomeState -> {
                            routeAfterLogin()
                        }

                        is SplashInterface.SplashState.LoggedOutState -> {
                            startAuthentication()
                        }

                        is SplashInterface.SplashState.MergeUsersState -> {
                            splashInterface!!.startAuthenticationMergeMultipleUser(this@SplashActivity)
                        }

                        else -> {}

                    }
                }
            })
        }
    }

    private fun checkAuthAccess() {
        // A missing preference becomes "none", which falls into the else branch below.
        val healthProvider: String = HealthSyncPreference(this).listPreference ?: "none"
        // Missing fine-location permission sends the user to the access screen before any provider
        // is considered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AccessActivity.start(this)
            return
        }

        // The two named provider values match empty branches, so the splash starts nothing for
        // them.
        when(healthProvider) {
            "Google Fit" -> {
            }
            "S Healtht" -> {
            }
            else -> {
                // The access screen opens when the custom login domain has the boolean resource
                // set, or in any non-development build. Only a development build without that
                // combination reaches the installed-app test.
                if (
                    (isCustomLoginDomain() && resources.getBoolean(R.bool.samsung_health_integration) == true) || !FacilityConstants.isDevelopment
                ) {
                    AccessActivity.start(this)
                } else {
                    // In that development case, the access screen opens only if the package passed
                    // to `isAppInstalled` is present. Otherwise routing skips straight to facility
                    // selection.
                    if (!isAppInstalled("com.google.android.apps.fitness")) {
                        routeAfterLogin()
                    } else {
                        AccessActivity.start(this)
                    }
                }
            }
        }
    }

    private fun routeAfterLogin() {
        // Custom apps skip facility lookup and always open the facility map.
        if (isCustomApp()) {
            openFindFacilityMap()
        } else {
            // Prefers a stored facility id. Otherwise it takes the "facilityId" query parameter of
            // the stored dynamic link, and clears that link data only when it produced an id.
            var facilityId: String? = DynamicLinksPreferences.getFacilityId(this)
            if (facilityId.isNullOrBlank()) {
                val deepLink = DynamicLinksPreferences.getDynamicLinksData(this)
                facilityId = deepLink?.getQueryParameter("facilityId") ?: null
                if (!facilityId.isNullOrBlank()) {
                    DynamicLinksPreferences.clearDynamicLinksData(this)
                }
            }
            // With no id: an empty list, or exactly one entry that `isNoFacility` flags, sends the
            // user to facility-code entry. Any other list opens the map.
            if (facilityId.isNullOrBlank()) {
                viewModel.loadFacilities(this).observe(this, object : ResourceObserver<List<Facility>>() {
                    override fun onSuccess(data: List<Facility>) {
                        if (data.isEmpty() || (data.size == 1 && FacilityConstants.isNoFacility(data.first().id))) {
                            FacilityCodeActivity.start(this@SplashActivity)
                        } else {
                            openFindFacilityMap()

                        }

                    }
                })
            } else {
                // Clears the stored id before joining so a later launch does not reuse it.
                DynamicLinksPreferences.clearFacilityId(this)
                val intent = JoinFacilityActivity.createIntent(this, facilityId)
                startActivity(intent)
            }
        }
    }

    private fun openHome() {
        setupShortcuts()

        // A non-empty current session workout id means a workout is in progress, so home opens on
        // that workout instead.
        val sessionWorkoutId = DataStorageTgWorkoutEngine.create(this).getCurrentSessionWorkoutId()
        val hasWorkoutInProgress = !sessionWorkoutId.isNullOrEmpty()

        navigateHome(hasWorkoutInProgress)
    }

    private fun checkPolicy() {
        // When the policy must be accepted, the accept-policy flow is started. Otherwise the login
        // status is read directly.
        val mustAcceptPolicy: Boolean = LoginDataStore(this).isMustAcceptPolicy()
        if (mustAcceptPolicy)
        splashInterface?.startAuthenticationAcceptPolicyFlow(this)
        else {
            observeLoginStatus()
        }
    }

    private fun startAuthentication() {
            splashInterface?.startAuthenticationFlow(this)
    }

    private fun setupShortcuts() {
        // Dynamic shortcuts need API 25 or higher. Custom apps get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            if (!resources.getBoolean(R.bool.is_custom_app) && shortcutManager != null) {
                // Sized for four: connect, class schedule, the outdoor entry when its module is
                // installed, and add result, so the list ends with three or four shortcuts.
                val list = ArrayList<ShortcutInfo>(4)
                val shortcutInfo: ShortcutInfo = ShortcutInfo.Builder(this, "connect")
                        .setShortLabel(getString(R.string.quick_action_connect))
                        .setLongLabel(getString(R.string.quick_action_connect))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_qr_code_quickaction))
                        .setIntents(arrayOf(
                                HomeActivity.intentForFendaVia(this),
                                ScanActivity.build(this, false, ScanViewModel.ScanMode.ALL).setAction("connect")
                        ))
                        .setRank(1)
                        .build()
                list.add(shortcutInfo)

                // Targets the calendar activity by class name string, so the name must stay in
                // step with that class's real package and name.
                val navigateToClassTimetable = Intent()
                        .setClassName(this, "com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity")
                        .setAction("classSchedule")
                        .putExtra("args_from_quick_action", true)

                val shortcutInfo2: ShortcutInfo = ShortcutInfo.Builder(this, "classSchedule")
                        .setShortLabel(getString(R.string.quick_action_classcalendar))
                        .setLongLabel(getString(R.string.quick_action_classcalendar))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_timetable_quickaction))
                        .setIntents(arrayOf(
                                HomeActivity.intentForFendaVia(this),
                                navigateToClassTimetable
                        ))
                        .setRank(2)
                        .build()
                list.add(shortcutInfo2)

                // The outdoor shortcut exists only while the named module is installed; its rank 3
                // slot is otherwise left empty.
                if (isModuleInstalled(getString(R.string.module_outdoor))) {
                    val navigateToOutdoor = Intent()
                            .setClassName(this, "com.solnotor.lorlalia.outdoor.features.OutdoorActivity")
                            .setAction("gpsActivity")
                            .putExtra("args_from_quick_action", true)

                    val shortcutInfo3: ShortcutInfo = ShortcutInfo.Builder(this, "outdoor")
                            .setShortLabel(getString(R.string.quick_action_outdoor))
                            .setLongLabel(getString(R.string.quick_action_outdoor))
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_outdoor_quickaction))
                            .setIntents(arrayOf(
                                    HomeActivity.intentForFendaVia(this),
                                    navigateToOutdoor
                            ))
                            .setRank(3)
                            .build()
                    list.add(shortcutInfo3)
                }

                val shortcutInfo4: ShortcutInfo = ShortcutInfo.Builder(this, "addresult")
                        .setShortLabel(getString(R.string.quick_action_addresult))
                        .setLongLabel(getString(R.string.quick_action_addresult))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_add_result_quickaction))
                        .setIntents(arrayOf(
                                HomeActivity.intentForFendaVia(this),
                                ActivitiesActivity.createQuickActionIntent(this)
                        ))
                        .setRank(4)
                        .build()
                list.add(shortcutInfo4)
                // Assigning the list replaces the whole set of dynamic shortcuts on each call.
                shortcutManager.dynamicShortcuts = list
            }
        }
    }

    private fun openFindFacilityMap() {
        // Clears the task so the splash does not stay underneath the map.
        startActivity(FindFacilityMapActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun navigateHome(hasWorkoutInProgress: Boolean) {
        if (!hasWorkoutInProgress) {
            val navigator = HomeActivity
            // With no workout in progress, home opens on its default screen.
            navigator.openFendaVia(this)
        } else {
            val navigator = HomeActivity
            navigator.openCurrentWorkout(this)
        }
    }

    /**
     * Cancel, negative and neutral dialog clicks are ignored.
     */
    override fun onDialogCancel(tagId: String, tag: Bundle) { }

    override fun onNegativeClick(tagId: String, tag: Bundle) { }

    override fun onNeutralClick(tagId: String, tag: Bundle) { }

    override fun onPositiveClick(tagId: String, tag: Bundle) {
        // Only dialogs tagged "Failed" or "Rooted" close the splash on a positive click; other
        // tags do nothing.
        if ("Failed" == tagId || "Rooted" == tagId) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what `AppComponents` provided in `onCreate` and drops the reference, so later
        // callbacks that use `?.` on `splashInterface` do nothing.
        AppComponents.release()
        splashInterface = null
    }
}
