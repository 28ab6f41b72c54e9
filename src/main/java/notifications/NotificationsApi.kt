/*
 * Declares Retrofit endpoints for notifications, relative to the client's base URL. Each method
 * returns an unstarted Call that the caller must execute or enqueue, with the payload wrapped in
 * BaseResponse.
 */
package notifications

import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.Notification
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationDeletedList
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationList
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUnread
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUpdatedList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST

interface NotificationsApi {

    @GET("notifications")
    fun getNotifications(): Call<BaseResponse<List<Notification>>>

    @GET("notifications/unread")
    fun getUnreadNotifications(): Call<BaseResponse<NotificationUnread>>

    @POST("notifications")
    fun updateNotifications(@Body updated: NotificationList): Call<BaseResponse<NotificationUpdatedList>>

    @HTTP(method = "DELETE", path = "notifications", hasBody = true)
    fun deleteNotifications(@Body deleted: NotificationList): Call<BaseResponse<NotificationDeletedList>>
}
