/*
 * Runs an onboarding screen that offers to connect a health tracker and then asks for the activity
 * permissions before finishing with a result. onCreate checks whether Google Fit is installed and
 * whether Samsung Health is enabled, then sets up the layout and the enable button for one of four
 * cases. Each connect flow observes a helper's LiveData and then requests the activity permissions
 * with code 444, whether the connection succeeds or fails. onRequestPermissionsResult handles that
 * code by calling completeOnboarding, which clears the stored permission flag, saves notification
 * preferences and finishes. activityResultHandler is set only by the Google Fit flow, so
 * onActivityResult can pass request codes back to that helper.
 */
package com.solnotor.lorlalia.v2.features.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.dialogs.ListDialogFragment
import app.ext.ActivityPermissions
import app.ext.hasAllPermissions
import app.ext.isAppInstalled
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import app.ext.showAlertDialog
import app.fitness.GoogleFitHelper
import app.fitness.PermissionResultListener
import app.health.SamsungHealthHelper
import app.healthsync.HealthSyncPreference
import app.user.UserService
import auth.AuthActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import constants.FacilityConstants
import io.UserRepository

/**
 * The two dialog interfaces let the tracker picker draw its rows through bindParcelableItem and
 * report the choice through onParcelableItemSelected; the string variants are left empty because
 * the picker is built with parcelable items.
 */
class AccessActivity : AuthActivity(), ListDialogFragment.ListItemBinder, ListDialogFragment.ListDialogCallback {

    /**
     * Built lazily on first use, which here is completeOnboarding, so the repository and its
     * storages are only created when onboarding ends.
     */
    private val presenter: UserRepository by lazy {
        UserRepository(this, DataStorage.newInstance(this), UserStorage(this), UserService(this, AppVersionConfig))
    }

    /**
     * Holds the Google Fit helper after connectGoogleFit runs and stays null otherwise, so
     * onActivityResult forwards nothing on the Samsung Health or no-tracker paths.
     */
    private var activityResultHandler: PermissionResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_access)
        applyStatusBarStyle()

        // Push the top layout below the system window inset
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<RelativeLayout>(R.id.layout_top)) { v, insets ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            // Sets the top margin to the status bar height so layout_top is not drawn beneath it;
            // consuming the insets keeps them from being applied again further down.
            params.topMargin = insets.systemWindowInsetTop
            insets.consumeSystemWindowInsets()
        }

        val btn01 = findViewById<RoundButton>(R.id.button_enable)
        // Restyling happens only with the dark welcome page and no custom-button flag; the accent
        // colour fills the background, pressed state and border with zero border width, giving a
        // flat filled button.
        if (btn01.resources.getBoolean(R.bool.welcome_page_dark) && !btn01.resources.getBoolean(R.bool.welcome_page_dark_custom_button)) {
            val backgroundColour = ContextCompat.getColor(btn01.context, R.color.accentColour)
            btn01.setCustomizations(RoundButton.customizations().backgroundColor(backgroundColour).pressedBackgroundColor(backgroundColour)
                    .borderWidth(0)
                    .borderColor(backgroundColour)
                    .textColor(ContextCompat.getColor(btn01.context, R.color.mainColour)))
        }

        val samsungHealthTitle = getString(R.string.samsung_health)
        val googleFitTitle = getString(R.string.google_fit)
        val googleFit = isAppInstalled(this, "com.google.android.apps.fitness")
        // Samsung Health counts as available when the custom login domain has the integration flag
        // on, or whenever FacilityConstants.isEnabled is false, whatever the domain.
        val samsungHealth = (isCustomLoginDomain(this) && resources.getBoolean(R.bool.samsung_health_integration))
                || !FacilityConstants.isEnabled
        // Branches are tested in order, so with both trackers available the first one wins and the
        // user picks through a dialog; for example googleFit true and samsungHealth false falls
        // through to the third branch.
        when {
            googleFit && samsungHealth -> {
                findViewById<LorlaLiaTextView>(R.id.text_description).text = getString(R.string.third_parties_generic_description, "$googleFitTitle/$samsungHealthTitle")
                findViewById<ImageView>(R.id.image_health).setColorFilter(ContextCompat.getColor(this, R.color.login_text_color))
                findViewById<RoundButton>(R.id.button_enable).setOnClickListener {
                    (it as RoundButton).startLoading()
                    showHealthTrackerDialog()
                }
            }
            samsungHealth -> {
                findViewById<ImageView>(R.id.image_health).setImageResource(2131231788)
                findViewById<ImageView>(R.id.image_health).colorFilter = null
                findViewById<LorlaLiaTextView>(R.id.text_health_title).setText(R.string.permission_shealth)
                findViewById<LorlaLiaTextView>(R.id.text_description).text = getString(R.string.third_parties_generic_description, "$samsungHealthTitle")
                findViewById<RoundButton>(R.id.button_enable).setOnClickListener {
                    (it as RoundButton).startLoading()
                    connectSamsungHealth()
                }
            }
            googleFit -> {
                findViewById<ImageView>(R.id.image_health).setImageResource(R.drawable.ic_google_fit)
                findViewById<ImageView>(R.id.image_health).colorFilter = null
                findViewById<LorlaLiaTextView>(R.id.text_health_title).setText(R.string.permission_google_fit)
                findViewById<LorlaLiaTextView>(R.id.text_description).text = getString(R.string.third_parties_generic_description, "$googleFitTitle")
                findViewById<RoundButton>(R.id.button_enable).setOnClickListener {
                    (it as RoundButton).startLoading()
                    connectGoogleFit()
                }
            }
            else -> {
                // Without any tracker the health section is hidden and weightSum drops to 1 so the
                // remaining section fills the container; the button then goes straight to the
                // permission request.
                findViewById<LinearLayout>(R.id.container_permissions).weightSum = 1f
                findViewById<RoundButton>(R.id.button_enable).setOnClickListener { requestActivityPermission() }
                makeGone(findViewById<LinearLayout>(R.id.layout_health))
            }
        }

        // When the activity permissions are already granted, their section is hidden and the
        // container weight is reduced to match.
        if (hasAllPermissions(this, ActivityPermissions.activityPermissions())) {
            makeGone(findViewById<LinearLayout>(R.id.layout_localization_permission))
            findViewById<LinearLayout>(R.id.container_permissions).weightSum = 1f
        }

        findViewById<LorlaLiaTextView>(R.id.text_skip).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            completeOnboarding()
        }
    }

    /**
     * The observer is attached before requestFitAccess so the status emitted in response is seen.
     * A true result stores the choice and requests permissions; any other value shows an error
     * dialog whose OK button requests them, so both paths reach the permission step.
     */
    private fun connectGoogleFit() {
        val googleFitHelper = GoogleFitHelper(this)
        googleFitHelper.status.observe(this, Observer { result ->
            when (result) {
                true -> {
                    showGoogleFitConnected()
                    requestActivityPermission()
                }
                else -> {
                    showAlertDialog(
                            context = this,
                            message = R.string.google_fit_error,
                            positiveButton = R.string.common_ok,
                            positiveListener = { requestActivityPermission() }
                    )
                }
            }
        })
        googleFitHelper.requestFitAccess()
        // Stored so that onActivityResult can hand request codes back to the helper, which then
        // reports through its status LiveData.
        activityResultHandler = googleFitHelper
    }

    private fun requestActivityPermission() {
        // Code 444 must match the branch in onRequestPermissionsResult; Launcher.start uses the
        // same number for startActivityForResult, but permission results and activity results
        // arrive through separate callbacks.
        ActivityCompat.requestPermissions(this, ActivityPermissions.activityPermissions(), 444)
    }

    private fun connectSamsungHealth() {
        val samsungHealthHelper = SamsungHealthHelper(this)
        // Success stores Samsung Health as the sync source; an Error is passed to resolve with a
        // callback that requests permissions afterwards; any other result type goes straight to
        // the permission request.
        samsungHealthHelper.connect().observe(this, Observer { result ->
            when (result) {
                is SamsungHealthHelper.ConnectResult.Success -> {
                    showSamsungHealthConnected()
                    requestActivityPermission()
                }
                is SamsungHealthHelper.ConnectResult.Error -> {
                    result.resolve(this) { requestActivityPermission() }
                }
                else -> requestActivityPermission()
            }
        })
    }

    private fun showGoogleFitConnected() {
        // This only stores the choice in HealthSyncPreference; the screen is not updated here.
        HealthSyncPreference(this).setGoogleFit()
    }

    private fun showSamsungHealthConnected() {
        HealthSyncPreference(this).setSamsungHealth()
    }

    /**
     * RESULT_OK is set here after whatever result the caller set, and the last setResult before
     * finish is the one the launching activity receives.
     */
    private fun completeOnboarding() {
        DataStorage.newInstance(this).clearPermissionRequired()
        presenter.saveNotificationPreferences()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The dialog lists Google Fit, Samsung Health and None and cannot be cancelled, so the user
     * must choose one, and each choice leads on to the permission request. The "dialog_health" tag
     * routes the binding and selection callbacks.
     */
    private fun showHealthTrackerDialog() {
        val listDialog = ListDialogFragment.newParcelableDialogNoTitle(
                true,
                arrayListOf(HealthTrackers.GOOGLE_FIT, HealthTrackers.SAMSUNG_HEALTH, HealthTrackers.NONE),
                R.layout.listitem_gender)
        listDialog.isCancelable = false
        listDialog.show(supportFragmentManager, "dialog_health")
    }

    /**
     * NONE, and any other value, falls through to the generic "none" label.
     */
    private fun getTrackerLabel(context: Context, trackers: HealthTrackers): String {
        return when (trackers) {
            HealthTrackers.GOOGLE_FIT -> context.getString(R.string.permission_google_fit)
            HealthTrackers.SAMSUNG_HEALTH -> context.getString(R.string.permission_shealth)
            else -> context.getString(R.string.common_none)
        }
    }

    override fun bindStringItem(tag: String?, view: View?, item: String?) {

    }

    override fun bindParcelableItem(tag: String?, view: View?, item: Parcelable?) {
        // Each row is inflated from listitem_gender, and its txtText view receives the tracker
        // label.
        val text = view?.findViewById<View>(R.id.txtText) as TextView
        when (tag) {
            "dialog_health" -> {
                text.text = getTrackerLabel(this, item as HealthTrackers)
            }
        }
    }

    override fun onStringItemSelected(tag: String?, view: Bundle?, string: String?) {

    }

    override fun onParcelableItemSelected(tag: String?, view: Bundle?, parcelable: Parcelable?) {
        when (tag) {
            "dialog_health" -> {
                // The cast assumes every item in this dialog is a HealthTrackers value, as built
                // in showHealthTrackerDialog.
                when (parcelable as HealthTrackers) {
                    HealthTrackers.GOOGLE_FIT -> connectGoogleFit()
                    HealthTrackers.SAMSUNG_HEALTH -> connectSamsungHealth()
                    HealthTrackers.NONE -> requestActivityPermission()
                }
            }
        }
    }

    override fun onDialogCancel(tag: String?, view: Bundle?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is forwarded; resultCode and data are not passed, so the helper
        // has to decide from the code alone.
        activityResultHandler?.onRequestResult(requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            444 -> {

                // Only the first grant result is checked, so when several activity permissions are
                // requested the outcome follows the first one.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setResult(Activity.RESULT_OK)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }

                // Onboarding completes whether the permissions were granted or not.
                completeOnboarding()
            }
        }
    }

    companion object Launcher {

        /**
         * Callers start this screen with request code 444 and read the result that was set before
         * finish.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, AccessActivity::class.java), 444)
        }

    }
}
