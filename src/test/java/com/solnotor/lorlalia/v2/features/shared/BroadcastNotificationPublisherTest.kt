package com.solnotor.lorlalia.v2.features.shared

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner

/**
 * The class reminder: the alarm's broadcast reaches the manifest's publisher, which posts the
 * notification it carries under its id; a broadcast without one posts nothing.
 */
@RunWith(AppTestRunner::class)
class BroadcastNotificationPublisherTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun fire(configure: Intent.() -> Unit) {
        context.sendBroadcast(Intent(context, BroadcastNotificationPublisher::class.java).apply(configure))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theReminderIsPostedUnderItsId() {
        val reminder: Notification = NotificationCompat.Builder(context, "classes")
            .setContentTitle("Spinning starts in 15 minutes").build()

        fire {
            putExtra(BroadcastNotificationPublisher.NOTIFICATION_ID, 42)
            putExtra(BroadcastNotificationPublisher.NOTIFICATION, reminder)
        }

        assertEquals("Spinning starts in 15 minutes",
            notifications.getNotification(42).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun aBroadcastWithoutNotificationPostsNothing() {
        fire { putExtra(BroadcastNotificationPublisher.NOTIFICATION_ID, 42) }

        assertEquals(0, notifications.size())
    }
}
