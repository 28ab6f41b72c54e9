/*
 * Turns the coach reply topic into a notification and tells in-process listeners that coach data
 * changed. handle reads the conversation id and staff picture URL from the payload,
 * buildCoachMessageNotification assembles the notification with a synchronously loaded large icon,
 * and showNotification posts it under one fixed id. Tapping opens the matching chat when a
 * conversation id is given, otherwise the coaches list, with CoachesActivity's parent stack behind
 * it. After posting, a local broadcast announces the change.
 */
package app.notification.factory

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.coach.CoachesActivity
import com.solnotor.lorlalia.v2.features.coach.chat.CoachChatActivity
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import app.ext.Logger
import org.json.JSONObject

class CoachNotificationFactory: NotificationTopicFactory.TopicHandler() {

    companion object {
        private const val COACH_NOTIFICATION_ID = 669
    }

    private fun buildCoachMessageNotification(
        context: Context,
        msg: String,
        staffImageUrl: String,
        conversationId: String
    ): NotificationCompat.Builder {
        val notificationBuilder = getBaseNotificationBuilder(context)
            .setContentTitle(context.getString(R.string.coach_messages))
            .setAutoCancel(true)
            .setContentText(msg)
        // No emptiness check precedes the load; Picasso throws on an empty URL, and that, like any
        // failed fetch, is caught and logged, leaving the notification without a large icon.
        try {
            notificationBuilder
                .setLargeIcon(
                    Picasso.with(context)
                        .load(staffImageUrl)
                        .get()
                )
        } catch (e: Exception) {
            Logger.log(this, "StaffThumbImage $e")
        }
        // An empty conversation id opens the coaches list instead of a specific chat.
        val intent = if (TextUtils.isEmpty(conversationId)) {
            Intent(
                context,
                CoachesActivity::class.java
            )
        } else {
            CoachChatActivity.createIntent(context, conversationId, "")
        }
        val stackBuilder = TaskStackBuilder.create(context).apply {
            // The back stack is built from CoachesActivity's declared parents, so leaving the
            // opened screen returns through that hierarchy.
            addParentStack(CoachesActivity::class.java)
            addNextIntent(intent)
        }
        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before creating the new
        // one, so older notifications holding it stop working.
        val pendingIntent = stackBuilder.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_CANCEL_CURRENT)
        notificationBuilder.setContentIntent(pendingIntent)
        return notificationBuilder

    }

    override fun handle(
        context: Context,
        topic: String,
        additionalData: JSONObject,
        autoCancel: Boolean,
        message: String,
        extraInformationText: String?
    ): Boolean {
        return when (topic) {
            "CoachRepliedToMessage" -> {
                // optString yields an empty string for a missing key, which leads to the coaches
                // list and an empty image URL.
                val conversationId = additionalData.optString("ConversationId") ?: ""
                val staffImageUrl = additionalData.optString("StaffPictureUrl") ?: ""
                val builder = buildCoachMessageNotification(context, message, staffImageUrl, conversationId)
                // Every coach reply is posted under the same id 669.
                showNotification(context, builder, COACH_NOTIFICATION_ID, autoCancel)
                // Sent only after the notification is posted, and delivered only to receivers
                // registered in this process for ACTION_COACH_CHANGES.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_COACH_CHANGES"))
                true
            }
            else -> false
        }
    }


}
