/*
 * Posts a Notification carried in a broadcast Intent, reading it and its id from the extras named
 * by the companion constants; a null intent or an absent notification posts nothing.
 */
package com.solnotor.lorlalia.v2.features.shared

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BroadcastNotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        intent?.let {
            val notification = it.getParcelableExtra<Notification>(NOTIFICATION)
            notification?.let {
                // A missing id extra gives 0, and reusing an id that is already shown replaces
                // that notification.
                val id = intent.getIntExtra(NOTIFICATION_ID, 0)
                notificationManager.notify(id, notification)
            }
        }

    }

    companion object {
        const val NOTIFICATION_ID = "notification_id"
        const val NOTIFICATION = "notification"
    }
}
