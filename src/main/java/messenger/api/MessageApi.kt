/*
 * Retrofit interface for message endpoints: paged message reads, unread counts, and a two-step
 * upload that first gets upload URLs and then PUTs each resource to one of them.
 */
package messenger.api

import com.solnotor.lorlalia.sdk.android.apis.model.messenger.GetMessages
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.UnreadMessage
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface MessageApi {

    /**
     * from and to are integer bounds sent as query values to select a page of messages.
     */
    @GET("/v2/messages/GetMessages")
    fun getMessages(@Query("conversationId") conversationId: String,
                    @Query("from") from: Int,
                    @Query("to") to: Int
    ): Call<GetMessages>

    /**
     * Same endpoint as getMessages, with afterOn and beforeOn added as strings to limit the time
     * range.
     */
    @GET("/v2/messages/GetMessages")
    fun getMessagesBetween(@Query("conversationId") conversationId: String,
                           @Query("afterOn") afterOn: String,
                           @Query("beforeOn") beforeOn: String,
                           @Query("from") from: Int,
                           @Query("to") to: Int
    ): Call<GetMessages>

    /**
     * Retrofit repeats the resources query parameter once per vararg element; the reply is a list
     * of upload URLs.
     */
    @GET("/v2/messages/GetUploadResourcesUrl")
    fun getUploadResourcesUrl(@Query("conversationId") conversationId: String, @Query("resources") vararg resources: String): Call<List<String>>

    @PUT
    @Headers("x-amz-server-side-encryption: AES256")
    fun uploadResource(@Url uploadURL: String, @Body body: RequestBody): Call<Void>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null channel is not sent at
     * all.
     */
    @GET("/v2/messages/GetUnreadMessageCount")
    fun getUnreadMessageCount(@Query("channel") channel: String?, @Query("facilityId") facilityId: String): Call<List<UnreadMessage>>


}
