/*
 * Models real-time messenger events: a chat message, a connection-state change, and typing start
 * and stop notices. The companion factory builds outgoing messages. Each RealTimeMessage it
 * creates has the given text, conversation and user, empty content and the Sending state.
 */
package messenger

import com.solnotor.lorlalia.v2.features.shared.messenger.realtime.RealTimeMessage
import com.google.gson.annotations.SerializedName

/**
 * Fields are read from and written to JSON under their @SerializedName names.
 */
sealed class RealTimeEvent {

    data class MessageEvent(@field:SerializedName("message") val message: RealTimeMessage) : RealTimeEvent() {

        /**
         * Renamed on the JVM because the property's own getter already has the getMessage
         * signature, which would otherwise clash.
         */
        @JvmName("message") fun getMessage() = message
    }

    data class ConnectionState constructor(@field:SerializedName("connected") private val connected: Boolean) : RealTimeEvent() {

        fun isConnected() = connected
    }

    data class UserStartTyping(
        @field:SerializedName("authorId") val authorId: String,
        @field:SerializedName("conversationId") private val conversationId: String
    ) : RealTimeEvent()

    data class UserStopTyping(
        @field:SerializedName("authorId") val authorId: String,
        @field:SerializedName("conversationId") private val conversationId: String
    ) : RealTimeEvent()

    companion object MessageFactory {

        fun createAttachmentMessage(text: String, attachment: RealTimeMessage.Attachment, conversationId: String, userId: String): MessageEvent {
            return MessageEvent(buildMessage(conversationId, userId, text, attachment))
        }

        fun createTextMessage(text: String, conversationId: String, userId: String): MessageEvent {
            return MessageEvent(buildMessage(conversationId, userId, text))
        }

        /**
         * The vararg lets text messages pass no attachments, in which case setAttachments is
         * skipped and the attachments are left unset.
         */
        private fun buildMessage(chatId: String, userId: String, text: String, vararg attachments: RealTimeMessage.Attachment): RealTimeMessage {
            val message = RealTimeMessage()
            message.setText(text)
            message.setConversationId(chatId)
            message.setUserId(userId)
            message.setContent(RealTimeMessage.MessageContent())
            message.setState(RealTimeMessage.State.Sending)
            if (attachments.isNotEmpty()) {
                message.setAttachments(attachments.toList())
            }
            return message
        }
    }
}
