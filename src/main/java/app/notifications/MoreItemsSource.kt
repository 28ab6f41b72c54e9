package app.notifications

import android.content.Context
import android.util.Log
import app.client.BaseClient
import app.client.toApiResponse
import app.network.ApiResponse
import app.notification.NotificationClient
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.Notification
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationDeletedList
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationList
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUnread
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUpdatedList
import notifications.NotificationsApi

/**
 * The notification centre's remote source: the signed-in member's notifications through
 * [NotificationsApi], with the account's token. Each call runs on the caller's thread and answers
 * an [ApiResponse]; a failure is returned, never thrown.
 */
class MoreItemsSource(context: Context, config: BaseClient.ClientConfig) : BaseClient(context, config) {

    private fun api(): NotificationsApi {
        val client = NotificationClient.getOrCreate(context.getString(R.string.core_service_address))
        applyAppHeaders(client)
        return client.applyAccountId().createNotificationApi()
    }

    private fun <T : Any> call(block: (NotificationsApi) -> retrofit2.Call<T>): ApiResponse<T> =
        try {
            block(api()).execute().toApiResponse(context)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }

    fun fetchNotifications(): ApiResponse<BaseResponse<List<Notification>>> = call { it.getNotifications() }

    fun unreadCount(): ApiResponse<BaseResponse<NotificationUnread>> = call { it.getUnreadNotifications() }

    fun updateNotifications(request: NotificationList): ApiResponse<BaseResponse<NotificationUpdatedList>> =
        call { it.updateNotifications(request) }

    fun deleteNotifications(request: NotificationList): ApiResponse<BaseResponse<NotificationDeletedList>> =
        call { it.deleteNotifications(request) }
}
