/*
 * Holds the address template, the messenger API and the channel for the real-time connection;
 * create fills them from a string resource, a new MessengerApi and the Coach channel.
 */
package messenger

import android.content.Context
import app.messenger.MessengerApi
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.AppVersionConfig

data class RealTimeConfig(
    private val url: String,
    val service: MessengerApi,
    private val channel: String
) {
    companion object {
        fun create(context: Context): RealTimeConfig {
            return RealTimeConfig(
                context.getString(R.string.messenger_realtime_service_address),
                MessengerApi(context, AppVersionConfig),
                "Coach"
            )
        }
    }

    fun buildUrl(): String {
        // The channel fills the template's first placeholder and the API's URL argument fills the
        // second.
        return String.format(url, channel, service.urlArgument())
    }
}
