package com.solnotor.lorlalia.v2.features.notifications.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notification.factory.AppointmentNotificationFactory
import app.notification.factory.ClassNotificationFactory
import app.notification.factory.CoachNotificationFactory
import app.notification.factory.NoOpNotificationFactory
import app.notification.factory.PaymentNotificationFactory
import app.notification.factory.PersonalRecordNotificationFactory
import app.notification.factory.WorkoutNotificationFactory
import com.solnotor.lorlalia.kinectivefitnessclub.R
import org.json.JSONObject

/**
 * Dispatches a push by its topic (the "Topic" field of its additional data) to the handler that
 * knows it. A handler that takes the push shows its own notification or acts on it.
 */
object NotificationTopicFactory {

    const val CHANNEL_ID = "lorlalia_notifications"

    /** Class handlers come before workout ones: both know EndExerciseOnEquipment. */
    private val handlers: List<TopicHandler> = listOf(
        ClassNotificationFactory(),
        AppointmentNotificationFactory(),
        CoachNotificationFactory(),
        PaymentNotificationFactory(),
        PersonalRecordNotificationFactory(),
        WorkoutNotificationFactory(),
        NoOpNotificationFactory()
    )

    /**
     * Hands the push to the first handler that takes it; true when one did. A push without a topic
     * is not handled.
     */
    fun handleNotification(
        context: Context,
        message: String,
        additionalData: JSONObject,
        enableSound: Boolean,
        title: String?
    ): Boolean {
        val topic = additionalData.optString("Topic").ifEmpty { additionalData.optString("topic") }
        if (topic.isEmpty()) return false
        return handlers.any { it.handle(context, topic, additionalData, enableSound, message, title?.ifEmpty { null }) }
    }

    /**
     * One kind of push: [handle] answers whether it took the push with this topic.
     */
    abstract class TopicHandler {

        abstract fun handle(
            context: Context,
            topic: String,
            additionalData: JSONObject,
            enableSound: Boolean,
            message: String,
            title: String?
        ): Boolean

        /** A notification of the app's channel with its small icon. */
        protected fun createBuilder(context: Context): NotificationCompat.Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(NotificationManager::class.java)
                if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(
                        NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
                    )
                }
            }
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_small)
        }

        /** [createBuilder] at high priority, for the pushes the user acts on. */
        protected fun getBaseNotificationBuilder(context: Context): NotificationCompat.Builder =
            createBuilder(context).setPriority(NotificationCompat.PRIORITY_HIGH)

        /** Posts the notification under [id]; [enableSound] plays the default sound. */
        protected fun showNotification(context: Context, builder: NotificationCompat.Builder, id: Int, enableSound: Boolean) {
            if (enableSound) builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
            NotificationManagerCompat.from(context).notify(id, builder.build())
        }
    }
}
