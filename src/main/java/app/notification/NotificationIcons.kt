package app.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Icons shared by the app's own notifications.
 */
object NotificationIcons {

    /** The app's launcher icon, shown as the notification's large icon. */
    fun getLargeIcon(context: Context): Bitmap? =
        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
}
