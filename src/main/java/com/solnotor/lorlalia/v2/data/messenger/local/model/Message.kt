package com.solnotor.lorlalia.v2.data.messenger.local.model

import io.realm.RealmList
import io.realm.RealmObject
import messenger3.Attachment
import messenger3.LocalMetadataEntry
import messenger3.LocalUser
import java.util.Date

/**
 * Realm model: a chat message as stored locally, tied to its conversation by id (written from its
 * callers: the messenger mappers, Conversation's copy, the message grouper and the chat items).
 */
open class Message() : RealmObject() {
    var id: String = ""
    var conversationId: String = ""
    var text: String = ""
    var type: String = ""
    var sentOn: Date? = null
    var author: LocalUser? = null
    var attachments: RealmList<Attachment> = RealmList()
    var extData: RealmList<LocalMetadataEntry> = RealmList()
    var readBy: List<String> = RealmList()
    /** The id this side gave a message it sent, until the hub's copy comes back; empty otherwise. */
    var localId: String = ""

    /** Copies every field by value, so the new object shares no state with the source. */
    constructor(message: Message) : this() {
        id = message.id
        conversationId = message.conversationId
        text = message.text
        type = message.type
        sentOn = message.sentOn
        author = message.author?.let { LocalUser(it) }
        message.attachments.forEach { attachments.add(Attachment(it)) }
        message.extData.forEach { extData.add(LocalMetadataEntry(it)) }
        readBy = RealmList<String>().apply { addAll(message.readBy) }
        localId = message.localId
    }
}
