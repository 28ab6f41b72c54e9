/*
 * Turns appointment push topics into notifications: handle accepts the created, deleted and
 * updated topics only when TaskDate is positive, derives a partly random id from it, and has
 * buildAppointmentNotification build the notification before showNotification posts it. Tapping
 * opens the notification dialog activity on top of HomeActivity's parent stack, with the whole
 * push payload passed as a string. When StaffPicture holds a URL, the staff image is fetched
 * synchronously and set as the large icon; a failed fetch is only logged.
 */
package app.notification.factory

import android.app.PendingIntent
import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.notifications.task.NotificationDialogActivity
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import app.ext.Logger
import org.json.JSONObject
import java.util.Random

class AppointmentNotificationFactory : NotificationTopicFactory.TopicHandler() {

    companion object {
        /**
         * Base for every appointment notification id; handle adds TaskDate and a random offset of
         * 0 to 99 to it.
         */
        private const val TASK_NOTIFICATION_ID = 672
    }

    private fun buildAppointmentNotification(context: Context, message: String, additionalData: JSONObject): NotificationCompat.Builder {
        val notificationDialogIntent = NotificationDialogActivity.createIntent(context, additionalData.toString())
        val stackBuilder = TaskStackBuilder.create(context).apply {
            addParentStack(HomeActivity::class.java)
            addNextIntent(notificationDialogIntent)
        }
        // The request code is the current time in milliseconds cut down to an Int, so most taps
        // get their own PendingIntent; with FLAG_UPDATE_CURRENT a PendingIntent matching an
        // existing one has its extras replaced instead.
        val pendingIntent = stackBuilder.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = getBaseNotificationBuilder(context)
            .setContentTitle(context.getString(R.string.settings_push_appointment))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // optString gives an empty string when the key is absent, and an empty URL skips the image
        // fetch below.
        val staffImageUrl = additionalData.optString("StaffPicture") ?: ""
        if (!TextUtils.isEmpty(staffImageUrl))
            try {
                // Picasso's get() loads the bitmap synchronously on the calling thread; any
                // exception leaves the notification without a large icon.
                builder.setLargeIcon(Picasso.with(context).load(staffImageUrl).get())
            } catch (e: Exception) {
                Logger.log(this, "StaffThumbImage $e")
            }

        return builder
    }


    override fun handle(
        context: Context,
        topic: String,
        additionalData: JSONObject,
        autoCancel: Boolean,
        message: String,
        extraText: String?
    ): Boolean {
        return when (topic) {
            "AppointmentCreated", "AppointmentDeleted", "AppointmentUpdated" -> {
                // optInt yields 0 when TaskDate is missing or not numeric, so such payloads return
                // false and show nothing.
                val idSeed = additionalData.optInt("TaskDate")
                if (idSeed > 0) {
                    // For example, a TaskDate of 5 gives an id between 677 and 776, so two pushes
                    // with the same TaskDate usually get different ids.
                    val notificationId = TASK_NOTIFICATION_ID + idSeed + Random().nextInt(100)
                    val notificationBuilder = buildAppointmentNotification(context, message, additionalData)
                    showNotification(context, notificationBuilder, notificationId, autoCancel)
                    true
                } else
                    false
            }
            else -> false
        }
    }
}
