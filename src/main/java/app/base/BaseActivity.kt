/*
 * Provides shared behaviour for the app's activities: it tracks lifecycle state, restores the
 * selected facility, picks the theme, and sets up toolbars and the status bar. It also swaps
 * fragments, shows dialogs and toasts, and checks the login. onCreate first makes sure the
 * facility selection in FacilityConstants is present, from the saved Bundle or else by loading it
 * through FacilityRepository, and only then chooses the theme and calls super. onSaveInstanceState
 * writes the same keys that the restore reads, so the two must stay in step. Each lifecycle
 * callback stores a number in state, which isActive and replaceFragment read. onResume and
 * checkUnauthorized share one observer that opens the invalid-login dialog.
 */
package app.base

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.colors.ContextColors
import constants.FacilityConstants
import app.dialogs.ButtonDialogFragment
import app.ext.makeGone
import app.ext.makeVisible
import app.facility.FacilityRepository
import app.facility2.SelectedFacility
import app.facility3.FacilityService
import app.network.ResourceObserver
import com.solnotor.lorlalia.dialogs.MwAlertDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.auth.logout.LogoutActivity
import com.solnotor.lorlalia.v2.features.shared.IsLoggedLiveData
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor

import style.StyleHelper

abstract class BaseActivity : AppCompatActivity() {
    companion object {
        /**
         * Runs once, when the BaseActivity class is first loaded, so AppCompat's
         * vector-from-resources support is switched on process-wide before any subclass inflates
         * views.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    // Lifecycle state: 0 created, 1 started, 2 resumed, -1 paused, -2 stopped
    private var state: Int = 0
    private val className: String = this::class.java.simpleName
    /**
     * One observer instance, reused by onResume and checkUnauthorized; it forwards every result,
     * and onLoginStateChanged acts only on NotLogged.
     */
    private val isLoggedCallback: Observer<IsLoggedLiveData.IsLoggedResult> =
        Observer { result -> this@BaseActivity.onLoginStateChanged(result) }
    /**
     * These Bundle keys are written by onSaveInstanceState and read by restoreFacilitySelection;
     * renaming one on only one side silently loses that value after process recreation.
     */
    private val isCustomAppKey: String = "IS_CUSTOM_APP"
    private val facilityIdKey: String = "SELECTED_FACILITY_ID"
    private val facilityChainIdKey: String = "SELECTED_FACILITY_CHAIN_ID"
    private val primaryColorKey: String = "FACILITY_PRIMARY_COLOR"
    private val secondaryColorKey: String = "FACILITY_SECONDARY_COLOR"
    private val facilityNameKey: String = "SELECTED_FACILITY_NAME"
    private val facilityChainNameKey: String = "SELECTED_FACILITY_CHAIN_NAME"

    /**
     * Any result other than NotLogged is ignored, so a logged-in user sees nothing.
     */
    private fun onLoginStateChanged(result: IsLoggedLiveData.IsLoggedResult) {
        if (result == IsLoggedLiveData.IsLoggedResult.NotLogged) {
            this.showInvalidLoginDialog()
        }
    }

    /**
     * Needed because FacilityConstants is static state that is empty after the process is
     * recreated, while the Bundle survives; it must run before the theme choice in onCreate, which
     * reads IS_CUSTOM_APP.
     */
    private fun restoreFacilitySelection(savedInstanceState: Bundle?) {
        // An empty id means no selection is in memory; if an id is already set, nothing here runs
        // and the current values are kept.
        if (FacilityConstants.SELECTED_FACILITY_ID.length == 0) {
            // The id key is present only when onSaveInstanceState found a non-blank id, so it
            // serves as the marker that all seven values were saved together.
            if (savedInstanceState != null && savedInstanceState.containsKey(this.facilityIdKey)) {
                FacilityConstants.IS_CUSTOM_APP = savedInstanceState.getBoolean(this.isCustomAppKey)
                FacilityConstants.SELECTED_FACILITY_ID =
                    savedInstanceState.getString(
                        this.facilityIdKey
                    )
                FacilityConstants.SELECTED_FACILITY_NAME =
                    savedInstanceState.getString(
                        this.facilityNameKey
                    )
                FacilityConstants.SELECTED_FACILITY_CHAIN_ID =
                    savedInstanceState.getString(
                        this.facilityChainIdKey
                    )
                FacilityConstants.SELECTED_FACILITY_CHAIN_NAME =
                    savedInstanceState.getString(
                        this.facilityChainNameKey
                    )
                FacilityConstants.FACILITY_PRIMARY_COLOR =
                    savedInstanceState.getInt(
                        this.primaryColorKey
                    )
                FacilityConstants.FACILITY_SECONDARY_COLOR =
                    savedInstanceState.getInt(
                        this.secondaryColorKey
                    )
            } else {
                // With no saved copy, IS_CUSTOM_APP is set at once from resources, but the
                // facility itself arrives later through the observer, so the screen may be created
                // before the id and colours are filled in.
                FacilityConstants.IS_CUSTOM_APP =
                    this.getResources().getBoolean(R.bool.is_custom_app)
                // Observed with this activity as lifecycle owner, so ProfileCallback stops
                // receiving updates once the activity is destroyed.
                FacilityRepository(
                    FacilityService(
                        this,
                        AppVersionConfig.appVersion
                    ), FacilityStorage(this)
                ).getSelectedFacility()
                    .observe(this, ProfileCallback())
            }
        }
    }

    /**
     * Clears the light status bar only when ContextColors reports the facility primary colour as
     * set; otherwise the status bar is left as the theme made it.
     */
    protected fun openSupportIfNeeded() {
        if (ContextColors.isColorSet(FacilityConstants.FACILITY_PRIMARY_COLOR)) {
            UiUtils.clearLightStatusBar(this)
        }
    }

    protected fun setTransparentStatusBar() {
        // Below API 21 this does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setFlags(67108864, 67108864)
        }
    }

    protected fun <T : Fragment> findFragmentById(fragmentId: Int): T? {
        // The cast to T is unchecked, so a fragment of another type under this id fails only where
        // the caller uses it as T.
        return this.getSupportFragmentManager().findFragmentById(fragmentId) as T?
    }

    protected fun <T : Fragment> findFragmentByClass(c: Class<*>): T? {
        // Uses the class name as tag, matching the default tag that replaceFragment and
        // setFragment give a fragment, so it finds fragments added through them.
        return this.findFragmentByTag(c.getName())
    }

    protected fun <T : Fragment> findFragmentByTag(tag: String): T? {
        return this.getSupportFragmentManager().findFragmentByTag(tag) as T?
    }

    protected fun getClassName(): String {
        return this.className
    }

    fun getState(): Int {
        return this.state
    }

    fun finishActivityNow() {
        this.finishWithError()
    }

    /**
     * Subclasses return false to skip both the home theme and the status bar change in onCreate.
     */
    protected open fun requiresFacility(): Boolean {
        return true
    }

    /**
     * With the default argument, a generic error toast is shown before the result code 0 is set
     * and the activity finishes.
     */
    fun finishWithError(showErrorMessage: Boolean = true) {
        if (showErrorMessage) {
            this.showGenericError()
        }

        this.setResult(0)
        this.finish()
    }

    /**
     * Only the first error's message is shown; a null or empty list falls back to a generic toast
     * instead of a dialog.
     */
    fun showErrors(errors: List<ApiError>?) {
        if (errors != null && !errors.isEmpty()) {
            this.showDialogWithTitle(
                "dialog_error",
                this.getString(R.string.dialog_information_title),
                errors[0].errorMessage,
                this.getString(R.string.common_ok),
                null as String?,
                null as String?,
                null as Bundle?
            )
        } else {
            Toast.makeText(this, this.getString(R.string.common_generic_error), 0).show()
        }
    }

    /**
     * After a refused call: checks the saved account again, and opens the invalid-login dialog
     * when there is none.
     */
    fun checkUnauthorized() {
        // Each call builds a fresh IsLoggedLiveData, so the check runs again even if an earlier
        // one already reported.
        IsLoggedLiveData(this).observe(this, this.isLoggedCallback)
    }

    /**
     * Read only in onCreate, and only when requiresFacility is true and the app is not a custom
     * app.
     */
    open fun useHomeTheme(): Boolean {
        return true
    }

    /**
     * Subclasses return false to skip the login check on every resume.
     */
    protected open fun shouldCheckLogin(): Boolean {
        return true
    }

    /**
     * True for created (0), started (1) and resumed (2); false for paused (-1) and stopped (-2).
     */
    val isActive: Boolean
        get() {
            return this.state > -1

        }

    /**
     * The dialog is built with setCloseable(false); its main action starts LogoutActivity, and
     * this method does not finish the current activity.
     */
    protected fun showInvalidLoginDialog() {
        MwAlertDialog.show(
            this.getSupportFragmentManager(), MwAlertDialog.Params().setCloseable(false).setTitle(
                this.getString(R.string.app_name)
            ).setMessage(this.getString(R.string.common_invalidLogin))
                .setMainActionText(this.getString(R.string.common_ok))
                .setIconRes(R.drawable.other_logout)
        ).setListener(object : MwAlertDialog.NoOpActionListener() {

            override fun onMainActionClicked(actionKey: String?) {
                this@BaseActivity.startActivity(LogoutActivity.createIntent(this@BaseActivity))
            }
        })
    }

    protected fun replaceFragment(
        frag: Fragment,
        contentViewId: Int,
        tag: String = frag.javaClass.name,
        addToBackstack: Boolean = false
    ) {
        // state -1 (paused) still passes, but -2 (stopped) skips the commit, since a commit after
        // state is saved can throw; a finishing activity also skips it.
        if (!this.isFinishing() && this.state >= -1) {
            val transaction =
                this.getSupportFragmentManager().beginTransaction()
            transaction.replace(contentViewId, frag, tag)
            if (addToBackstack) {
                transaction.addToBackStack(tag)
            }

            transaction.commit()
        }
    }

    /**
     * Replaces the content of R.id.container by default, tagging the fragment with its class name
     * so findFragmentByClass can find it.
     */
    protected fun setFragment(
        frag: Fragment,
        containerId: Int = R.id.container,
        addToBackstack: Boolean = false
    ) {
        val fragmentTag: String = frag.javaClass.name
        this.replaceFragment(frag, containerId, fragmentTag, addToBackstack)
    }

    /**
     * Skips the call when there is no window.
     */
    fun applyStatusBarColor(color: Int) {
        if (this.getWindow() != null) {
            this.getWindow().setStatusBarColor(color)
        }
    }

    fun setupToolbar(
        toolbar: Toolbar?,
        color: Int,
        setTextColor: Boolean,
        setNavigationIconColor: Boolean,
        showHomeButton: Boolean
    ) {
        if (toolbar != null) {
            if (setTextColor) {
                toolbar.setTitleTextColor(color)
                toolbar.setSubtitleTextColor(color)
            }

            // Must come before getSupportActionBar, which the !! below assumes is non-null; a null
            // toolbar skips everything, including setting the action bar.
            this.setSupportActionBar(toolbar)
            if (showHomeButton) {
                this.getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            }

            // The tinted icon is set even when showHomeButton is false, in which case it stays
            // hidden until the home button is enabled.
            if (setNavigationIconColor) {
                val actionbar: ActionBar = this.getSupportActionBar()!!
                actionbar.setHomeAsUpIndicator(ContextColors.tintedNavigationIcon(this, color))
            }

        }
    }

    /**
     * Uses the facility secondary colour for the title and the up icon; tintIcons maps to
     * setNavigationIconColor.
     */
    fun setupToolbarWithAppColor(
        toolbar: Toolbar?,
        setTextColor: Boolean,
        tintIcons: Boolean,
        showHomeButton: Boolean
    ) {
        this.setupToolbar(
            toolbar,
            this.getFacilitySecondaryColor(),
            setTextColor,
            tintIcons,
            showHomeButton
        )
    }

    /**
     * Passes colour value 0 to applyStatusBarColor.
     */
    fun resetStatusBarColor() {
        this.applyStatusBarColor(0)
    }

    /**
     * Same dialog as showDialogWithTitle but with no title; tagId becomes the fragment tag.
     */
    protected fun showDialog(
        tagId: String,
        message: String,
        positiveButton: String,
        negativeButton: String?,
        neutralButton: String?,
        bundle: Bundle?
    ) {
        ButtonDialogFragment.newInstance(
            null as String?,
            message,
            positiveButton,
            negativeButton,
            neutralButton,
            bundle
        ).show(this.getSupportFragmentManager(), tagId)
    }

    protected fun showDialogWithTitle(
        tagId: String,
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String?,
        neutralButton: String?,
        bundle: Bundle?
    ) {
        ButtonDialogFragment.newInstance(
            title,
            message,
            positiveButton,
            negativeButton,
            neutralButton,
            bundle
        ).show(this.getSupportFragmentManager(), tagId)
    }

    protected fun showToastFromResource(id: Int) {
        this.showToast(this.getString(id))
    }

    protected fun showToast(text: String) {
        Toast.makeText(this, text, 0).show()
    }

    protected fun showGenericError() {
        this.showToastFromResource(R.string.common_error)
    }

    fun showError() {
        this.showGenericError()
    }

    /**
     * Pops one entry at a time, so after one setFragment call with addToBackstack, the first back
     * press restores the previous fragment and the second finishes the activity.
     */
    override fun onBackPressed() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().popBackStack()
        } else {
            super.onBackPressed()
        }

    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that views inflated later use it.
        this.restoreFacilitySelection(savedInstanceState)
        if (this.requiresFacility()) {
            if (!FacilityConstants.IS_CUSTOM_APP && this.useHomeTheme()) {
                this.setTheme(R.style.Base_Theme_MwApp_V2_Home_Standard)
            }

            this.openSupportIfNeeded()
        }

        super.onCreate(savedInstanceState)
        this.state = 0
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val visible: Boolean = super.onCreateOptionsMenu(menu)
        val totalMenus: Int = menu.size()
        // Tints only top-level items that have an icon, so submenu items are not visited. A
        // subclass must inflate its menu before calling super, or there is nothing to tint yet.
        if (totalMenus > 0) {
            for (i in 0 until totalMenus) {
                val item: MenuItem? = menu.getItem(i)
                if (item != null && item.icon != null) {
                    val color: Int = if (FacilityConstants.IS_CUSTOM_APP) {
                        FacilityConstants.FACILITY_SECONDARY_COLOR
                    } else {
                        ContextCompat.getColor(this, R.color.accent_colour)
                    }
                    ContextColors.tintMenuIcon(item, color)
                }
            }
        }

        return visible
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        // The toolbar up button is routed to onBackPressed, so it pops the fragment back stack
        // first.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }

        return handled
    }

    protected override fun onPause() {
        super.onPause()
        this.state = -1
    }

    protected override fun onResume() {
        super.onResume()
        this.state = 2
        // Runs on every resume, so returning to the screen re-checks the login each time.
        if (this.shouldCheckLogin()) {
            IsLoggedLiveData(this).observe(this, this.isLoggedCallback)
        }

    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // Nothing is written for a blank id, so restoreFacilitySelection then falls back to
            // loading through the repository.
            if (!FacilityConstants.SELECTED_FACILITY_ID.isBlank()) {
                outState.putBoolean(this.isCustomAppKey, FacilityConstants.IS_CUSTOM_APP)
                outState.putString(
                    this.facilityIdKey,
                    FacilityConstants.SELECTED_FACILITY_ID
                )
                outState.putString(
                    this.facilityNameKey,
                    FacilityConstants.SELECTED_FACILITY_NAME
                )
                outState.putString(
                    this.facilityChainIdKey,
                    FacilityConstants.SELECTED_FACILITY_CHAIN_ID
                )
                outState.putString(
                    this.facilityChainNameKey,
                    FacilityConstants.SELECTED_FACILITY_CHAIN_NAME
                )

                val primaryColor: Int = FacilityConstants.FACILITY_PRIMARY_COLOR
                outState.putInt(this.primaryColorKey, primaryColor)
                val secondaryColor: Int = FacilityConstants.FACILITY_SECONDARY_COLOR
                outState.putInt(this.secondaryColorKey, secondaryColor)
            }
        } catch (e: Exception) {
        }

    }

    protected override fun onStart() {
        super.onStart()
        this.state = 1
    }

    protected override fun onStop() {
        super.onStop()
        this.state = -2
    }

    /** Hides the page loading view: screens call this once their content is ready. */
    open fun showPageLoading() {
        val pageLoadingView: View? = this.findViewById(R.id.pageLoading)
        if (pageLoadingView != null) {
            pageLoadingView.makeGone()
        }

    }

    /**
     * Only direct TextView children are restyled, and only ones that exist when this is called.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        if (toolbar != null) {
            val childCount: Int = toolbar.getChildCount()
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val view: View? = toolbar.getChildAt(i)
                    if (view is TextView) {
                        StyleHelper.applySizeValue(view, LorlaLiaStyle.StyleValue.StandardBold)
                    }
                }
            }
        }

    }

    /** Shows the page loading view: screens call this when their content starts loading. */
    open fun hidePageLoading() {
        val pageLoadingView: View? = this.findViewById(R.id.pageLoading)
        if (pageLoadingView != null) {
            pageLoadingView.makeVisible()
        }

    }

    /**
     * Returns true only when there is an active network that is both available and connected; no
     * active network gives false.
     */
    protected fun isNetworkConnected(): Boolean {
        val connectivityManager: ConnectivityManager =
            this.getSystemService("connectivity") as ConnectivityManager
        if (connectivityManager.activeNetworkInfo != null) {
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isAvailable) {
                val networkInfo1: NetworkInfo? = connectivityManager.activeNetworkInfo
                if (networkInfo1 != null && networkInfo1.isConnected) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Declared as a nested class, so it holds no reference to the activity and only updates
     * FacilityConstants.
     */
    class ProfileCallback : ResourceObserver<SelectedFacility>() {

        override fun onSuccess(data: SelectedFacility) {
            // A result with no facility leaves FacilityConstants unchanged.
            if (data.facility != null) {
                val profile: FacilityPublicProfile = data.facility!!
                FacilityConstants.setFacility(profile, data.chainFacility)
            }

        }
    }
}
