package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import geo.Coordinate

/**
 * Hands a destination to the device's maps app.
 */
object MapNavigator {

    /**
     * Opens the maps app on the destination; does nothing when no app can show a geo location.
     */
    fun navigateTo(context: Context, destination: Coordinate) {
        val point = "${destination.latitude},${destination.longitude}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point"))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no maps app
        }
    }

    fun navigate(activity: Activity, destination: Coordinate) = navigateTo(activity, destination)
}
