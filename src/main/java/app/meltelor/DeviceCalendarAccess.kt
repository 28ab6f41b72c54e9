/*
 * Works out whether the device calendar can be used: ensureCalendarAccess asks DeviceCalendarUtils
 * for a setup status and either reports at once, shows the request dialog and rechecks on confirm,
 * or opens calendar selection. Both dialog paths record their request through DeviceCalendarUtils
 * markers.
 */
package app.meltelor

import android.Manifest
import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ext.showDialogFromResources
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils

private val calendarPermissions = arrayOf(
    Manifest.permission.READ_CALENDAR,
    Manifest.permission.WRITE_CALENDAR
)

/**
 * Returns the shared array itself, so a caller that changes it changes what later callers get.
 */
fun getCalendarPermissions(): Array<String> {
    return calendarPermissions
}

/**
 * Checks the device calendar state and reports it as (ready, permissionMissing),
 * asking the user first or letting them pick a calendar where needed.
 */
fun FragmentActivity.ensureCalendarAccess(callback: (Boolean, Boolean) -> Unit) {
    when (DeviceCalendarUtils.getSetupStatus(this)) {
        DeviceCalendarUtils.DeviceCalendarResult.MissingPermission -> {
            callback(false, true)
        }
        DeviceCalendarUtils.DeviceCalendarResult.MissingShowUserDialog -> {
            requestCalendarPermissionDialog { granted ->
                if (granted) {
                    // Confirming only closes the dialog, so the full check runs again and the new
                    // status decides the result.
                    ensureCalendarAccess(callback)
                } else {
                    callback(false, false)
                }
            }
        }
        DeviceCalendarUtils.DeviceCalendarResult.MissingSelectedCalendar -> {
            DeviceCalendarSelectDialog.Companion.show(this) {
                Log.d("MelteLorUtils", "MelteLorSelectDialog close")
                callback(true, false)
            }
            // Runs right after the dialog is shown, before its close callback reports ready.
            DeviceCalendarUtils.markPreferredRequested(this)
        }
        else -> {
            callback(true, false)
        }
    }
}

fun Activity.requestCalendarPermissionDialog(callback: (Boolean) -> Unit) {
    // Recorded before the dialog is shown, whichever button the user picks.
    DeviceCalendarUtils.markClassRequested(this)
    showDialogFromResources(
        R.string.device_calendar_request_title,
        R.string.device_calendar_request_desc,
        R.string.common_confirm,
        { callback(true) },
        R.string.payments_confirm_cancellation_not_now,
        { callback(false) }
    )
}
