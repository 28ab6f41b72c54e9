package app.messengerclient

import app.base2.BaseApiClient
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.Conversation
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.GetMessages
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.NewConversation
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.UnreadMessage
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The messenger service's REST client (written from app.messenger.MessengerApi, its caller): one
 * shared instance on the messenger base address, whose requests carry the member's session token.
 */
class MessengerApiClient private constructor(url: String) : BaseApiClient(url) {

    /** The session token of the signed-in member, sent as the bearer token of every call. */
    fun setAccountId(accountId: String) {
        setAuthorization(accountId)
    }

    fun conversationService(): ConversationService = retrofit.create(ConversationService::class.java)

    fun messageService(): MessageService = retrofit.create(MessageService::class.java)

    interface ConversationService {
        @GET("/v2/conversations/GetByUserId")
        fun getConversations(
            @Query("Channel") channel: String,
            @Query("userId") userId: String,
            @Query("FacilityId") facilityId: String?,
            @Query("filter") filter: String?
        ): Call<List<Conversation>>

        @GET("/v2/conversations/GetById")
        fun getConversation(@Query("id") id: String): Call<Conversation>

        @POST("/v2/conversations/CreateGroupConversation")
        fun createConversation(@Body conversation: NewConversation): Call<List<Conversation>>
    }

    interface MessageService {
        @GET("/v2/messages/GetMessages")
        fun getMessages(
            @Query("conversationId") conversationId: String,
            @Query("from") from: Int,
            @Query("to") to: Int
        ): Call<GetMessages>

        @GET("/v2/messages/GetMessages")
        fun getMessagesByDate(
            @Query("conversationId") conversationId: String,
            @Query("afterOn") dateFrom: String?,
            @Query("beforeOn") dateTo: String?,
            @Query("from") from: Int,
            @Query("to") to: Int
        ): Call<GetMessages>

        @GET("/v2/messages/GetUploadResourcesUrl")
        fun getAttachments(
            @Query("conversationId") conversationId: String,
            @Query("resources") resourceName: String
        ): Call<List<String>>

        @Multipart
        @PUT
        fun uploadAttachment(@Url url: String, @Part filePart: MultipartBody.Part): Call<Void>

        @GET("/v2/messages/GetUnreadMessageCount")
        fun getUnreadMessages(
            @Query("channel") channel: String?,
            @Query("facilityId") facilityId: String?
        ): Call<List<UnreadMessage>>
    }

    companion object {
        @Volatile
        private var instance: MessengerApiClient? = null

        /** Builds a client on the given base address; [register] makes it the shared one. */
        @JvmStatic
        fun create(url: String): MessengerApiClient = MessengerApiClient(url)

        @JvmStatic
        fun register(client: MessengerApiClient) {
            instance = client
        }

        @JvmStatic
        fun getInstance(): MessengerApiClient? = instance
    }
}
