package app.ext

import android.Manifest

/**
 * The permissions the app asks for to track the user's activity: the device location (fine
 * first, since the first grant result decides; coarse with it, as newer systems require).
 */
object ActivityPermissions {
    fun activityPermissions(): Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
