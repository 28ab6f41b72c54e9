/*
 * Decides, when a OneSignal remote notification arrives, whether the app handles it itself or lets
 * it be displayed. It starts a coroutine on the IO dispatcher and reads the stored user profile
 * there. With no profile, the notification is completed unchanged. Otherwise its body, title and
 * additional data go to NotificationTopicFactory.handleNotification, and the Boolean it returns
 * chooses how the event is completed.
 */
package com.solnotor.lorlalia.notifications.background

import android.content.Context
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class BackgroundNotificationsReceiver : OneSignal.OSRemoteNotificationReceivedHandler {

    override fun remoteNotificationReceived(context: Context, notificationReceivedEvent: OSNotificationReceivedEvent) {

        // A new scope is made for each notification, and its own coroutine cancels it once the
        // event has been completed.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {

                val userProfile = UserStorage(context).getUserProfileSync()
                if (userProfile == null) {
                    // With no stored profile nothing is routed, so the notification is handed back
                    // exactly as it arrived.
                    notificationReceivedEvent.complete(notificationReceivedEvent.notification)
                }
                else {

                    // get base parameters
                    val body = notificationReceivedEvent.notification.body ?: ""
                    // A missing body, title or data becomes an empty value, so the factory never
                    // receives null.
                    val data = notificationReceivedEvent.notification.additionalData ?: JSONObject()
                    val table = notificationReceivedEvent.notification.title ?: ""

                    // execute action
                    val handled = NotificationTopicFactory.handleNotification(
                        context,
                        body,
                        data,
                        false,
                        table
                    )

                    // Completing with null tells OneSignal not to display the notification. An
                    // unhandled one is displayed as received.
                    if (handled) {
                        notificationReceivedEvent.complete(null)
                    }
                    else {
                        notificationReceivedEvent.complete(notificationReceivedEvent.notification)
                    }
                }

                // close scope
                scope.cancel()

            }
            catch (ignored: Exception) {

            }
        }

    }

}
