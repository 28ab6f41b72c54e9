/*
 * Shows the user's heart-rate monitor screen. The profile and device-list results from HRViewModel
 * are paired so that one callback fills in the last connected HR name and the avatar. That
 * callback also finds the first heart-rate device and decides whether the cloud option appears by
 * matching the device's manufacturer id against that name. The match is kept in isCloudEnabled,
 * which the remove dialog later passes to removeHr, so removal uses the outcome of the most recent
 * bind. Tapping the cloud text opens HrDeviceDialog.
 */
package com.solnotor.lorlalia.v2.features.training.hr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.ext.showConfirmDialog
import app.livedata.zipPair
import app.result.Result
import app.ui2.ThemedActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.Device
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import training.hr.HrDeviceDialog
import training.hr.HRViewModel
import java.util.Locale

class UserHRDeviceActivity : ThemedActivity() {
    private val viewModel: HRViewModel by viewModels()
    /**
     * Only bindUserAndDevices sets this, and only when a heart-rate device with a non-blank
     * manufacturer id is found. Otherwise it stays false, and removeHr receives false.
     */
    private var isCloudEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_hr_device)

        applyToolbarTheme(findViewById<Toolbar>(R.id.toolbar), true)

        // Pairing the two results lets a single callback see both the profile and the devices
        // together.
        viewModel.getUserProfile(this)
            .zipPair(viewModel.getUserDevices(this))
            .observe(this) { bindUserAndDevices(this, it) }

        // The profile is observed a second time only to load the avatar; bindUserAndDevices also
        // loads it once both results are present.
        viewModel.getUserProfile(this)
            .observe(this) { loadUserAvatar(this, it) }

        findViewById<SolnotorImageView>(R.id.removeHrDeviceButton).setOnClickListener { showRemoveDeviceDialog(this, it) }

        findViewById<SolnotorTextView>(R.id.cloud).setOnClickListener { openDeviceList(this, it) }

    }

    /**
     * Does nothing when the result has no data or the picture URL is null or blank.
     */
    private fun loadUserAvatar(
        context: UserHRDeviceActivity,
        it: Result<UserProfile>
    ) {
        val userData = it.getDataOrNull()
        if (userData != null) {
            val image = userData.pictureUrl
            if (!image.isNullOrBlank()) {
                findViewById<CircleImageView>(R.id.img_user).loadUrl(image)
            }
        }
    }

    /**
     * Asks for confirmation, then calls removeHr with the current isCloudEnabled. A true result
     * closes the screen. A false or missing result shows the result's error message, or the
     * generic error string if there is none.
     */
    private fun showRemoveDeviceDialog(context: UserHRDeviceActivity, it: View) {
        context.showConfirmDialog(
            R.string.hrmonitor_remove_title,
            R.string.hrmonitor_remove_message,
            R.string.common_ok,
            {
                viewModel.removeHr(context, isCloudEnabled)
                    .observe(context) {
                        val success = it.getDataOrNull() ?: false
                        if (success) {
                            context.finish()
                        } else {
                            context.showToast(it.getErrorMessage() ?: context.getString(R.string.common_error))
                        }
                    }
            },
            R.string.common_cancel
        )
    }

    private fun openDeviceList(context: UserHRDeviceActivity, it: View) {
        HrDeviceDialog.show(context)
    }


    /**
     * A profile without data turns the whole screen into a generic error. A missing device list
     * counts as empty, which skips the cloud decision and leaves the cloud button at its layout
     * visibility.
     */
    private fun bindUserAndDevices(
        context: UserHRDeviceActivity,
        it: Pair<Result<UserProfile>, Result<List<Device>>>
    ) {
        val userData = it.first.getDataOrNull()
        val deviceList = it.second.getDataOrNull() ?: emptyList()
        if (userData != null) {

            val hrName = userData.hrLastConnectedName
            context.findViewById<TextView>(R.id.hrName).text = hrName
            val image = userData.pictureUrl
            if (!image.isNullOrBlank()) {
                context.findViewById<ImageView>(R.id.img_user).loadUrl(image)
            }

            // Only the first device whose type is HeartRateMonitor is considered.
            val hrDevice = deviceList.firstOrNull {
                it.deviceTypeInfo?.deviceType == DeviceTypes.HeartRateMonitor
            }

            // Lowercasing with Locale.US keeps the prefix checks independent of the device locale.
            // A null device or id skips the cloud decision entirely.
            val manufactureId = hrDevice?.manufactureId?.lowercase(Locale.US)
            if (!manufactureId.isNullOrBlank()) {
                // Strip the btle or ant prefix from manufactureId and compare it with the last connected HR name
                val hrLastConnectedName = hrName
                // A btle id must equal the name once the prefix is removed, ignoring case; for
                // example "btleab12" matches the name "AB12".
                val isCloudConnectable = if (manufactureId.startsWith("btle")) {
                    hrLastConnectedName.equals(manufactureId.removePrefix("btle"), ignoreCase = true)
                } else if (manufactureId.startsWith("ant")) {
                    // ANT ids are compared with their first byte moved to the end
                    val manufactureIdWithoutPrefixArray = manufactureId.removePrefix("ant").chunked(2)
                    // A worked case: "ant" followed by "0A1B2C3D" chunks to [0A, 1B, 2C, 3D] and
                    // matches the name "1B2C3D0A". Fewer than seven characters after the prefix
                    // leave under four chunks, and such an id never matches.
                    manufactureIdWithoutPrefixArray.size >= 4 &&
                        hrLastConnectedName.equals(manufactureIdWithoutPrefixArray[1] + manufactureIdWithoutPrefixArray[2] + manufactureIdWithoutPrefixArray[3] + manufactureIdWithoutPrefixArray[0], ignoreCase = true)
                } else {
                    // An id with any other prefix hides the cloud option.
                    false
                }
                // The same result drives both the flag sent on removal and the cloud button's
                // visibility.
                isCloudEnabled = isCloudConnectable
                context.findViewById<SolnotorTextView>(R.id.cloud).visibility =
                    if (isCloudConnectable) View.VISIBLE else View.GONE
            }

            // Show the content view and hide the loading view
            context.findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
            context.findViewById<LorlaLiaLoadingView>(R.id.loading).visibility = View.GONE
        } else {
            // The content stays hidden and the loading view is left as it was.
            context.showError(messageRes = R.string.common_error)
        }
    }


    companion object {
        /**
         * Takes no extras, because the screen loads everything through the view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UserHRDeviceActivity::class.java)
        }
    }

}
