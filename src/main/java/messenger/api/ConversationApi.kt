/*
 * Retrofit interface for conversation endpoints; each method returns a Call that the caller must
 * execute or enqueue.
 */
package messenger.api

import com.solnotor.lorlalia.sdk.android.apis.model.messenger.Conversation
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.NewConversation
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConversationApi {

    /**
     * Posts the new conversation as the JSON body and expects a list of conversations back.
     */
    @POST("/v2/conversations/CreateGroupConversation")
    fun createGroupConversation(@Body  conversation: NewConversation): Call<List<Conversation>>

    /**
     * All four filters are sent as query parameters, so the request URL holds the user, facility
     * and chain ids.
     */
    @GET("/v2/conversations/GetByUserId")
    fun getConversations(@Query("Channel") channel: String,
                         @Query("userId") userId: String,
                         @Query("FacilityId") facilityId: String,
                         @Query("chainId") chainId: String
                         ): Call<List<Conversation>>

    /**
     * Fetches a single conversation by its id.
     */
    @GET("/v2/conversations/GetById")
    fun getConversationById(@Query("id") id: String
               ): Call<Conversation>

}
