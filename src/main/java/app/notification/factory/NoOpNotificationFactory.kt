/*
 * Handles no topic: handle returns false for every input and posts no notification.
 */
package app.notification.factory

import android.content.Context
import com.solnotor.lorlalia.v2.features.notifications.background.NotificationTopicFactory
import org.json.JSONObject

class NoOpNotificationFactory : NotificationTopicFactory.TopicHandler() {

    override fun handle(
        context: Context,
        topic: String,
        additionalData: JSONObject,
        autoCancel: Boolean,
        message: String,
        extraText: String?
    ): Boolean {
        // None of the arguments are read, not even the context.
        return false
    }
}
