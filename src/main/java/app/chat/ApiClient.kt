/*
 * Holds one process-wide API client built on BaseApiClient and hands out Retrofit service proxies
 * for the conversation and message endpoints, both created from the same inherited retrofit
 * instance.
 */
package app.chat

import app.base2.BaseApiClient
import messenger.api.ConversationApi
import messenger.api.MessageApi

class ApiClient private constructor(url: String) : BaseApiClient(url) {

    fun createConversationsRequest(): ConversationApi {
        return retrofit.create(ConversationApi::class.java)
    }

    fun createMessagesRequest(): MessageApi {
        return retrofit.create(MessageApi::class.java)
    }

    companion object {
        @Volatile
        var instance: ApiClient? = null

        /**
         * Once an instance is stored, later calls return it and ignore the url passed in.
         */
        fun getOrCreate(url: String): ApiClient {
            return instance ?: synchronized(this) {
                ApiClient(url).also { instance = it }
            }
        }
    }
}
