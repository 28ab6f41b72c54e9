package com.solnotor.lorlalia.v2.data.messenger.local

import app.storage2.Clearable
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import io.realm.Realm
import io.realm.RealmConfiguration
import messenger3.Conversation
import messenger3.LocalUser

/**
 * Local store of the messenger: conversations (with their users and last message) and the chat
 * messages stored as they come in (written from its callers: MessengerRepository). Every call opens
 * and closes its own Realm instance and hands back detached copies, so results can be used on any
 * thread.
 */
class MessengerStorage : Clearable {

    private val realmConfiguration: RealmConfiguration = RealmConfiguration.Builder()
        .deleteRealmIfMigrationNeeded()
        .name("MessengerStorage")
        .schemaVersion(1)
        .build()

    override fun clear() {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.executeTransaction { it.deleteAll() }
        }
    }

    /**
     * Replaces the stored copy of the message: one not yet synced is matched by its local id,
     * any other by its id.
     */
    fun addOrUpdateMessage(message: Message) {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.executeTransaction { r ->
                val query = r.where(Message::class.java)
                if (message.localId.isBlank()) query.equalTo("id", message.id) else query.equalTo("localId", message.localId)
                query.findAll().deleteAllFromRealm()
                r.insert(message)
            }
        }
    }

    fun getMessage(id: String): Message? {
        Realm.getInstance(realmConfiguration).use { realm ->
            return realm.where(Message::class.java).equalTo("id", id).findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    fun getMessageByLocalId(localId: String): Message? {
        Realm.getInstance(realmConfiguration).use { realm ->
            return realm.where(Message::class.java).equalTo("localId", localId).findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    /** Conversations of a channel, each stored once by id (a newer copy replaces the older). */
    fun addOrUpdateConversations(conversations: List<Conversation>) {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.executeTransaction { r ->
                conversations.forEach { conversation ->
                    r.where(Conversation::class.java).equalTo("_id", conversation.id).findAll().deleteAllFromRealm()
                    r.insert(conversation)
                }
            }
        }
    }

    fun getConversations(channel: String): List<Conversation> {
        Realm.getInstance(realmConfiguration).use { realm ->
            return realm.copyFromRealm(realm.where(Conversation::class.java).equalTo("_channel", channel).findAll())
        }
    }

    /** A channel's conversations, of one club when a facility id is given. */
    fun getConversations(channel: String, facilityId: String?): List<Conversation> {
        Realm.getInstance(realmConfiguration).use { realm ->
            val query = realm.where(Conversation::class.java).equalTo("_channel", channel)
            if (facilityId != null) query.equalTo("_facilityId", facilityId)
            return realm.copyFromRealm(query.findAll())
        }
    }

    fun getConversation(conversationId: String): Conversation? {
        Realm.getInstance(realmConfiguration).use { realm ->
            return realm.where(Conversation::class.java).equalTo("_id", conversationId).findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    fun deleteAllConversations() {
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.executeTransaction { r -> r.where(Conversation::class.java).findAll().deleteAllFromRealm() }
        }
    }

    /** A user met in a stored conversation or message. */
    fun getUser(id: String): LocalUser? {
        Realm.getInstance(realmConfiguration).use { realm ->
            return realm.where(LocalUser::class.java).equalTo("id", id).findFirst()?.let { realm.copyFromRealm(it) }
        }
    }
}
