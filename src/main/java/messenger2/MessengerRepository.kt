/*
 * Serves messenger data to callers as LiveData streams of Resource2 values. Conversation and user
 * lookups are built from NetworkBoundResource objects whose loadFromDb, shouldFetch, createCall
 * and saveCallResult hooks link the local MessengerStorage to the remote MessengerApi. Fetched
 * conversations are mapped to the local model for a given channel before they are stored. Message
 * pages and unread messages come straight from the API on the IO dispatcher and are not stored
 * here. The liveData-built methods emit a loading state first, then one success or error.
 */
package messenger2

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.messenger.MessengerApi
import app.messenger.mapper.toLocalConversation
import app.messenger.mapper.toLocalMessagesPage
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.NetworkBoundResource
import app.network.Resource2
import app.storage.BaseServiceRepository
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.Conversation
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.GetMessages
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.UnreadMessage
import com.solnotor.lorlalia.v2.data.messenger.local.MessengerStorage
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import kotlinx.coroutines.Dispatchers
import messenger3.Conversation as Conversation2
import messenger3.GetMessage
import messenger3.LocalUser
import java.util.Date

class MessengerRepository(storage: MessengerStorage, service : MessengerApi)
    : BaseServiceRepository<MessengerStorage, MessengerApi>(storage, service) {

    /**
     * The message is stored first and then read back, so callers receive the stored copy. If that
     * lookup finds nothing, the error carries the message that was passed in.
     */
    fun addMessage(message: Message) : LiveData<Resource2<Message>>  = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        storage.addOrUpdateMessage(message)
        // Messages not yet synced are looked up by their local id
        val msg = if (message.localId.isBlank()) storage.getMessage(message.id) else storage.getMessageByLocalId(message.localId)
        if (msg != null) {
            emit(Resource2.success(msg))
        } else {
            emit(Resource2.error("Unable to load the stored message", message))
        }
    }

    /**
     * shouldFetch returns true, so this always calls createConversation with the receiver ids. The
     * resulting conversations are stored under the given channel, and loadFromDb reads the stored
     * list for that channel.
     */
    fun loadReceiverConversations(channel: String,
                                  facilityId: String,
                                  name:String,
                                  surname:String,
                                  receiverId: List<String>): LiveData<Resource2<List<Conversation2>>>
            = object : NetworkBoundResource<List<Conversation2>, List<Conversation>>(true) {
        override suspend fun createCall(): ApiResponse<List<Conversation>> {
            return service.createConversation(channel, facilityId, name, surname, receiverId = receiverId)
        }

        override suspend fun loadFromDb(): List<Conversation2>? {
            return storage.getConversations(channel)
        }

        override suspend fun saveCallResult(item: List<Conversation>) {
            val conversations = item.map { it.toLocalConversation(channel) }
            storage.addOrUpdateConversations(conversations)
        }

        override suspend fun shouldFetch(data: List<Conversation2>?): Boolean  = true

    }.asLiveData()

    /**
     * The API is called only when no conversation is stored or the stored one reports a stale last
     * update. The single result is wrapped in a one-element list for addOrUpdateConversations.
     */
    fun getConversation2(conversationId: String, channel: String, isRefresh: Boolean) : LiveData<Resource2<Conversation2>>
            = object : NetworkBoundResource<Conversation2, Conversation>(isRefresh) {
        override suspend fun createCall(): ApiResponse<Conversation> {
            return service.getConversation(conversationId)
        }

        override suspend fun loadFromDb(): Conversation2? {
            return storage.getConversation(conversationId)
        }

        override suspend fun saveCallResult(result: Conversation) {
            val conversations = mutableListOf(result.toLocalConversation(channel))
            storage.addOrUpdateConversations(conversations)
        }

        override suspend fun shouldFetch(data: Conversation2?): Boolean {
            return data == null || data.isLastUpdateStale()
        }
    }.asLiveData()



    fun loadChannelConversations(channel: String,
                                 facilityId: String?,
                                 name: String?,
                                 isRefresh : Boolean): LiveData<Resource2<List<Conversation2>>>
            = object : NetworkBoundResource<List<Conversation2>, List<Conversation>>(isRefresh) {
        override suspend fun createCall(): ApiResponse<List<Conversation>> {
            return service.getConversations(channel, facilityId, name)
        }

        override suspend fun loadFromDb(): List<Conversation2>? {
            // Only conversations for which hasMainUserId is true are returned. Stored entries that
            // fail this check stay in storage but are hidden from callers.
            return storage.getConversations(channel, facilityId).filter { it.hasMainUserId() }
        }

        override suspend fun saveCallResult(item: List<Conversation>) {
            // Every stored conversation is cleared before the fresh list is written, so afterwards
            // storage holds only what this response returned.
            storage.deleteAllConversations()
            val conversations = item.map { it.toLocalConversation(channel) }
            storage.addOrUpdateConversations(conversations)
        }

        override suspend fun shouldFetch(data: List<Conversation2>?): Boolean {
            // Staleness is judged from the first stored conversation only. With three stored
            // conversations where only the second is stale, no fetch happens. A null or empty list
            // always triggers a fetch.
            return data == null || data.isEmpty() || data[0].isLastUpdateStale()
        }
    }.asLiveData()

    /**
     * Reads one page straight from the API without touching storage. Any response other than
     * ApiSuccessResponse becomes an error with null data.
     */
    fun loadMessages(conversationId: String, page: Int, pageSize: Int) : LiveData<Resource2<GetMessage>>
            = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.getMessages(conversationId, page, pageSize)) {
            is ApiSuccessResponse -> {
                emit(Resource2.success(response.body.toLocalMessagesPage(conversationId)))
            }
            else -> {
                emit(Resource2.error("Unable to get message", null))
            }
        }
    }

    /**
     * Same flow as loadMessages, except that the page is limited by the from and to dates. Either
     * date may be null, and both are passed to getMessagesByDate as given.
     */
    fun loadMessagesBetween(conversationId: String,
                                     from: Date?,
                                     to: Date?,
                                     page: Int,
                                     pageSize: Int) : LiveData<Resource2<GetMessage>>
            = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.getMessagesByDate(conversationId, from, to, page, pageSize)) {
            is ApiSuccessResponse -> {
                emit(Resource2.success(response.body.toLocalMessagesPage(conversationId)))
            }
            else -> {
                emit(Resource2.error("Unable to get message", null))
            }
        }
    }

    /**
     * Unread messages are emitted exactly as the API returns them, with no mapping or storage.
     */
    fun getUnreadMessages(channel: String, userId: String?): LiveData<Resource2<List<UnreadMessage>>> = liveData(Dispatchers.IO) {
        emit(Resource2.loading())
        when (val response = service.getUnreadMessages(channel, userId)) {
            is ApiSuccessResponse -> {
                emit(Resource2.success(response.body))
            }
            else -> {
                emit(Resource2.error("Unable to get the unread message", null))
            }
        }
    }

    /**
     * The user is read from storage by id, and the API is asked for the conversation only when no
     * such user is stored. The fetched conversation is then stored under the given channel.
     */
    fun getConversationUser(id: String, conversationId: String, channel: String): LiveData<Resource2<LocalUser>>
            = object : NetworkBoundResource<LocalUser, Conversation>(false) {
        override suspend fun createCall(): ApiResponse<Conversation> {
            return service.getConversation(conversationId)
        }

        override suspend fun loadFromDb(): LocalUser? {
            return storage.getUser(id)
        }

        override suspend fun saveCallResult(item: Conversation) {
            val conversations = mutableListOf(item.toLocalConversation(channel))
            storage.addOrUpdateConversations(conversations)
        }

        override suspend fun shouldFetch(data: LocalUser?): Boolean {
            return data == null
        }
    }.asLiveData()
}
