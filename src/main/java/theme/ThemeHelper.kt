package theme

import android.app.Activity
import android.content.pm.ActivityInfo

/** What a screen does on a tablet (the small base activity's tablet branch). */
object ThemeHelper {

    /** Tablets show the card screens in landscape as well: the orientation follows the sensor. */
    @JvmStatic
    fun apply(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}
