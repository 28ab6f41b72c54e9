/*
 * Shows a personal-record notification for the "UserPersonalRecordNotification" topic when the
 * push carries a non-blank message, and tapping it opens the records screen. handle filters the
 * push, buildPersonalRecordNotification fills the builder, and the result is shown under id 671.
 */
package app.notification.factory

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import com.solnotor.lorlalia.v2.features.user.records.RecordsActivity
import org.json.JSONObject

class PersonalRecordNotificationFactory : NotificationTopicFactory.TopicHandler() {

    override fun handle(context: Context, topic: String, additionalData: JSONObject, enableSound: Boolean, message: String, title: String?): Boolean {
        // A blank message would give an empty notification, so such pushes return false instead.
        if (topic == "UserPersonalRecordNotification" && message.isNotBlank()) {
            val builder = buildPersonalRecordNotification(context, message)
            showNotification(context, builder, 671, enableSound)
            return true
        }
        return false
    }

    private fun buildPersonalRecordNotification(context: Context, message: String): NotificationCompat.Builder {
        // run returns the result of setContentIntent, which is the same builder, and that is what
        // this function hands back.
        val builder = createBuilder(context).run {
            setAutoCancel(true)
            setContentTitle(context.getString(R.string.personalrecord_title))
            setContentText(message)
            setContentIntent(PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), RecordsActivity.newIntent(context), PendingIntent.FLAG_UPDATE_CURRENT))
        }
        return builder
    }
}
