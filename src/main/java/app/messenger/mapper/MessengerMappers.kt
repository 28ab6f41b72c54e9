/*
 * Converts messenger API models into local storage models by building each target with apply and
 * copying fields across. Conversation and message-page conversion calls into the message, user and
 * attachment converters, so nested authors, participants and attachments are converted as well.
 * Most nullable API strings become empty strings, and metadata maps become lists of key and string
 * entries.
 */
package app.messenger.mapper

import app.model.UserCoach
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.Attachment
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.Conversation
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.GetMessages
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.Message
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.User
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message as LocalMessage
import messenger3.Attachment as Attachment2
import messenger3.Conversation as Conversation2
import messenger3.GetMessage
import messenger3.LocalMetadataEntry
import messenger3.LocalUser
import java.util.Calendar

fun Attachment.toLocalAttachment(): Attachment2 {
    return Attachment2().apply {
        type = this@toLocalAttachment.type
        url = this@toLocalAttachment.url
        previewUrl = this@toLocalAttachment.previewUrl
        size = this@toLocalAttachment.size
        width = this@toLocalAttachment.width
        height = this@toLocalAttachment.height
        duration = this@toLocalAttachment.duration
    }
}

/**
 * The channel does not come from the API conversation, so the caller must pass it in. lastUpdate
 * records the local time of conversion.
 */
fun Conversation.toLocalConversation(channel: String): Conversation2 = Conversation2().apply {
    id = this@toLocalConversation.id
    title = this@toLocalConversation.title ?: ""
    description = this@toLocalConversation.description ?: ""
    pictureUrl = this@toLocalConversation.pictureUrl ?: ""
    this@toLocalConversation.author?.let { author = it.toLocalUser() }
    this@toLocalConversation.users.forEach { users.add(it.toLocalUser()) }
    // Inside apply, id resolves to the local conversation's id, which was set above, so the last
    // message is tied to this conversation.
    this@toLocalConversation.lastMessage?.let { lastMessage = it.toLocalMessage(id) }
    type = this@toLocalConversation.type ?: ""
    // Each extension value is flattened to its toString text.
    this@toLocalConversation.extData?.forEach {
        extData.add(LocalMetadataEntry(it.key, it.value.toString()))
    }
    unreadMessageCount = this@toLocalConversation.unreadMessageCount
    facilityId = this@toLocalConversation.facilityId
    this.channel = channel
    lastUpdate = Calendar.getInstance().time
}

fun GetMessages.toLocalMessagesPage(conversationId: String): GetMessage = GetMessage().apply {
    from = this@toLocalMessagesPage.from
    to = this@toLocalMessagesPage.to
    totalCount = this@toLocalMessagesPage.totalCount
    // mapTo fills a fresh ArrayList that replaces the page's items, and every message gets the
    // given conversation id.
    items = this@toLocalMessagesPage.items.mapTo(ArrayList<LocalMessage>()) { it.toLocalMessage(conversationId) }
}

fun Message.toLocalMessage(conversationId: String): LocalMessage = LocalMessage().apply {
    id = this@toLocalMessage.id
    this.conversationId = conversationId
    text = this@toLocalMessage.text
    type = this@toLocalMessage.type
    // sentOn and author are set only when present; otherwise the local defaults stay.
    this@toLocalMessage.sentOn?.let { sentOn = it }
    this@toLocalMessage.author?.let { author = it.toLocalUser() }
    this@toLocalMessage.attachments.forEach { attachments.add(it.toLocalAttachment()) }
    this@toLocalMessage.extData?.forEach {
        // Null metadata values are stored as empty strings.
        extData.add(LocalMetadataEntry(it.key, it.value?.toString() ?: ""))
    }

    readBy = this@toLocalMessage.readBy
}

fun User.toLocalUser(): LocalUser = LocalUser().apply {
    id = this@toLocalUser.id
    staffId = this@toLocalUser.staffId
    firstName = this@toLocalUser.firstName
    lastName = this@toLocalUser.lastName
    email = this@toLocalUser.email
    pictureUrl = this@toLocalUser.pictureUrl ?: ""
}

/**
 * Builds a local user from a UserCoach, taking id from userId; unlike toLocalUser, pictureUrl is
 * copied as it is.
 */
fun UserCoach.toLocalUserFromApi(): LocalUser = LocalUser().apply {
    id = this@toLocalUserFromApi.userId
    this.staffId = this@toLocalUserFromApi.staffId
    firstName = this@toLocalUserFromApi.firstName
    lastName = this@toLocalUserFromApi.lastName
    email = this@toLocalUserFromApi.email
    pictureUrl = this@toLocalUserFromApi.pictureUrl
}
