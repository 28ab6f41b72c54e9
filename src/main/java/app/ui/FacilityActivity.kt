/*
 * Base activity that keeps the selected facility in the global FacilityConstants and themes itself
 * for that facility. onCreate first restores the selection, either from the saved Bundle or by
 * fetching it. In a custom app it then overrides the SolnotorTheme colors, and both steps run
 * before the superclass's onCreate. onSaveInstanceState writes the Bundle keys that the restore
 * reads. Each onResume checks the login and shows a blocking dialog leading to logout if the user
 * is not logged in.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.ext.getColorRes
import app.ext.isCustomLoginDomain
import app.facility.FacilityRepository
import app.facility2.SelectedFacility
import app.facility3.FacilityService
import app.network.ResourceObserver
import app.ui2.ThemedActivity
import com.solnotor.lorlalia.dialogs.MwAlertDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.features.auth.logout.LogoutActivity
import com.solnotor.lorlalia.v2.features.shared.IsLoggedLiveData
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.sdk.theme.SolnotorTheme
import constants.FacilityConstants

abstract class FacilityActivity : ThemedActivity() {
    /**
     * Handles only success results; a result whose facility is null changes nothing.
     */
    class ProfileCallback : ResourceObserver<SelectedFacility>() {
        override fun onSuccess(resource: SelectedFacility) {
            resource.facility?.let { FacilityConstants.storeSelectedFacility(it, resource.chainFacility) }
        }
    }

    protected fun showCommonError() {
        showErrorDialog(null, R.string.common_error)
    }

    /** An error dialog with the given message; a null title shows the app's name. */
    protected fun showErrorDialog(title: String?, messageRes: Int) {
        MwAlertDialog.show(supportFragmentManager, MwAlertDialog.Params()
            .setTitle(title ?: getString(R.string.app_name))
            .setMessage(getString(messageRes))
            .setMainActionText(getString(R.string.common_ok)))
    }

    private fun restoreFacilitySelection(savedInstanceState: Bundle?) {
        // Runs only when no facility ID is held in memory; a selection already in
        // FacilityConstants is kept as it is.
        if (FacilityConstants.selectedFacilityId.isEmpty()) {
            // Without saved keys, the facility is loaded asynchronously and the other
            // FacilityConstants values are filled in later. isCustomApp is set at once from
            // resources so the theme check in onCreate has a value.
            if (savedInstanceState == null || !savedInstanceState.containsKey("SELECTED_FACILITY_ID")) {
                FacilityConstants.isCustomApp = resources.getBoolean(R.bool.is_custom_app)
                FacilityRepository(FacilityService(this, AppVersionConfig.config), FacilityStorage(this)).getSelectedFacility().observe(this, ProfileCallback())
            } else {
                FacilityConstants.isCustomApp = savedInstanceState.getBoolean("IS_CUSTOM_APP")
                FacilityConstants.selectedFacilityId = savedInstanceState.getString("SELECTED_FACILITY_ID") ?: ""
                FacilityConstants.selectedFacilityName = savedInstanceState.getString("SELECTED_FACILITY_NAME")
                FacilityConstants.selectedFacilityChainId = savedInstanceState.getString("SELECTED_FACILITY_CHAIN_ID")
                FacilityConstants.selectedFacilityChainName = savedInstanceState.getString("SELECTED_FACILITY_CHAIN_NAME")
                // Missing color keys read as 0 and missing string keys as null.
                FacilityConstants.primaryColor = savedInstanceState.getInt("FACILITY_PRIMARY_COLOR")
                FacilityConstants.secondaryColor = savedInstanceState.getInt("FACILITY_SECONDARY_COLOR")
            }
        }
    }

    private fun onLoginResult(result: IsLoggedLiveData.IsLoggedResult) {
        if (IsLoggedLiveData.IsLoggedResult.NotLogged == result) {
            showInvalidLoginDialog()
        }
    }

    protected fun showInvalidLoginDialog() {
        // The dialog is marked not closeable, so its one action, which starts LogoutActivity, is
        // the way out.
        MwAlertDialog.show(supportFragmentManager, MwAlertDialog.Params()
            .setCloseable(false)
            .setTitle(getString(R.string.app_name))
            .setMessage(getString(R.string.common_invalidLogin))
            .setMainActionText(getString(R.string.common_ok))
            .setIconRes(R.drawable.other_logout))
            .setListener(object : MwAlertDialog.NoOpActionListener() {
                override fun onMainActionClicked(tag: String) {
                    startActivity(LogoutActivity.Launcher.createIntent(this@FacilityActivity))
                }
            })
    }

    private val loginObserver = Observer { result: IsLoggedLiveData.IsLoggedResult ->
        onLoginResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Comes first because the theme override reads FacilityConstants.isCustomApp, and both
        // must be done before super.onCreate.
        restoreFacilitySelection(savedInstanceState)

        //-- Override theme colors for facility
        if (FacilityConstants.isCustomApp && !isCustomLoginDomain(this)) {
            val theme = SolnotorTheme.getOrCreate(this)
            // Primary and secondary theme colors both come from the facility primary resource;
            // accent and surface both come from the facility secondary resource.
            theme.primaryColor = getColorRes(this, R.color.color_facility_primary)
            theme.secondaryColor = getColorRes(this, R.color.color_facility_primary)
            theme.accentColor = getColorRes(this, R.color.color_facility_secondary)
            theme.surfaceColor = getColorRes(this, R.color.color_facility_secondary)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!shouldCheckLogin()) return
        // A new live data is observed on every resume, always with the single loginObserver
        // instance.
        IsLoggedLiveData(this).observe(this, loginObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any exception, including one from the superclass, is swallowed, and the Bundle may then
        // lack the facility keys.
        try {
            super.onSaveInstanceState(outState)
            // Nothing is saved while no facility is selected, so a later restore falls back to
            // fetching.
            if (FacilityConstants.selectedFacilityId.isNotBlank()) {
                outState.putBoolean("IS_CUSTOM_APP", FacilityConstants.isCustomApp)
                outState.putString("SELECTED_FACILITY_ID", FacilityConstants.selectedFacilityId)
                outState.putString("SELECTED_FACILITY_NAME", FacilityConstants.selectedFacilityName)
                outState.putString("SELECTED_FACILITY_CHAIN_ID", FacilityConstants.selectedFacilityChainId)
                outState.putString("SELECTED_FACILITY_CHAIN_NAME", FacilityConstants.selectedFacilityChainName)
                outState.putInt("FACILITY_PRIMARY_COLOR", FacilityConstants.primaryColor)
                outState.putInt("FACILITY_SECONDARY_COLOR", FacilityConstants.secondaryColor)
            }
        } catch (ise: Exception) {
            // failures while saving state are ignored
        }
    }

    /**
     * Subclasses return false to skip the login check in onResume.
     */
    protected open fun shouldCheckLogin(): Boolean {
        return true
    }
}
