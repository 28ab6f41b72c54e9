package app.messenger

import android.content.Context
import android.util.Log
import app.client.BaseClient
import app.client.toApiResponse
import app.ext.DateFormatUtils
import app.messengerclient.MessengerApiClient
import app.network.ApiResponse
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.Conversation
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.GetMessages
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.NewConversation
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.UnreadMessage
import okhttp3.MultipartBody
import java.util.Date
import java.util.Locale

/**
 * Every call here is blocking (execute), so callers must run these off the main thread.
 */
class MessengerApi(context: Context, config: BaseClient.ClientConfig) :
    BaseClient(context, config) {

    init {
        // Registers the shared client with the messenger base address; createClient relies on this
        // having run first.
        setApiClient(MessengerApiClient.create(context.getString(R.string.messenger_service_address)))
    }

    /**
     * Refreshes the account id on each call, so a changed account is picked up; a missing one is
     * sent as an empty string.
     */
    private fun createClient(): MessengerApiClient {
        // Throws if no client instance exists; the surrounding try turns that into an error
        // response.
        return MessengerApiClient.getInstance()!!.also {
            it.setAccountId(accountId.orEmpty())
        }
    }

    /**
     * The query of the real-time hub address (RealTimeConfig.buildUrl): the member's session token
     * and user id, encoded.
     */
    fun urlArgument(): String =
        "access_token=" + android.net.Uri.encode(accountId.orEmpty()) + "&userId=" + android.net.Uri.encode(accountName.orEmpty())

    fun getConversations(
        channel: String,
        facilityId: String?,
        filter: String?
    ): ApiResponse<List<Conversation>> {
        return try {
            createClient()
                .conversationService()
                .getConversations(
                    channel = channel,
                    userId = accountName.orEmpty(),
                    facilityId = facilityId,
                    filter = filter
                )
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            // Every failure, network or parsing, is logged and wrapped as an error result instead
            // of thrown.
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun getConversation(
        conversationId: String
    ): ApiResponse<Conversation> {
        return try {
            createClient()
                .conversationService()
                .getConversation(conversationId)
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun createConversation(
        channel: String,
        facilityId: String,
        name: String,
        surname: String,
        extData: Map<String, String> = mutableMapOf(),
        receiverId: List<String> = mutableListOf()
    ): ApiResponse<List<Conversation>> {
        return try {
            // The caller's own account name is stored as mainUserId, overriding any value passed
            // in extData.
            val sourceId = accountName.orEmpty()
            val conversation = NewConversation().apply {
                this.facilityId = facilityId
                this.channel = channel
                // Single keyword in "surname name" order, e.g. "Rossi Mario".
                this.searchKeywords = mutableListOf("$surname $name")
                // Copies extData so the caller's map, including the default, is never modified.
                this.extData = extData.toMutableMap().apply {
                    this["mainUserId"] = sourceId
                }
                this.users = receiverId.toMutableList()
            }
            createClient()
                .conversationService()
                .createConversation(conversation)
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun getMessages(
        conversationId: String,
        from: Int,
        to: Int
    ): ApiResponse<GetMessages> {
        return try {
            createClient()
                .messageService()
                .getMessages(
                    conversationId = conversationId,
                    from = from,
                    to = to
                )
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    /**
     * Either date may be null, in which case that bound is sent as null rather than a string.
     */
    fun getMessagesByDate(
        conversationId: String,
        dateFrom: Date?,
        dateTo: Date?,
        from: Int,
        to: Int
    ): ApiResponse<GetMessages> {
        return try {
            // Dates go out in UTC, e.g. a local 12:00 in UTC+2 is sent as "... 10:00:00".
            val dateFromStr = dateFrom?.let {
                val pattern = "yyyy-MM-dd HH:mm:ss"

                DateFormatUtils.formatInTimeZone(
                    it,
                    pattern,
                    "UTC",
                    Locale.getDefault()
                )
            }

            val dateToStr = dateTo?.let {
                val pattern = "yyyy-MM-dd HH:mm:ss"

                DateFormatUtils.formatInTimeZone(
                    it,
                    pattern,
                    "UTC",
                    Locale.getDefault()
                )
            }

            createClient()
                .messageService()
                .getMessagesByDate(
                    conversationId = conversationId,
                    dateFrom = dateFromStr,
                    dateTo = dateToStr,
                    from = from,
                    to = to
                )
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun getAttachmentNames(
        conversationId: String,
        resourceName: String
    ): ApiResponse<List<String>> {
        return try {
            createClient()
                .messageService()
                .getAttachments(
                    conversationId = conversationId,
                    resourceName = resourceName
                )
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun uploadAttachment(
        url: String,
        filePart: MultipartBody.Part
    ): ApiResponse<Void> {
        return try {
            // Drops the Authorization header before uploading to the given url; this changes the
            // shared client, so later calls depend on the header being set again elsewhere.
            createClient()
                .apply { removeHeader("Authorization") }
                .messageService()
                .uploadAttachment(
                    url = url,
                    filePart = filePart
                )
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }

    fun getUnreadMessages(
        channel: String,
        facilityId: String?
    ): ApiResponse<List<UnreadMessage>> {
        return try {
            createClient()
                .messageService()
                .getUnreadMessages(channel = channel, facilityId = facilityId)
                .execute()
                .toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.error(e)
        }
    }
}
