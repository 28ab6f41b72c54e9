package messenger3

import io.realm.RealmObject

/**
 * Realm model: a messenger user (member or staff) as stored with the conversations and messages
 * (written from its callers: the messenger mappers, Conversation's copy and the chat items).
 * Two users are the same user when their ids match.
 */
open class LocalUser() : RealmObject() {
    var id: String? = null
    var staffId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var pictureUrl: String? = null

    /** The user's id, as the coach list compares it with the signed-in user's. */
    val userId: String? get() = id

    /** First and last name joined by a space, shown before the text of the user's messages. */
    val displayName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /** Copies every field, so the new object shares no state with the source. */
    constructor(user: LocalUser) : this() {
        id = user.id
        staffId = user.staffId
        firstName = user.firstName
        lastName = user.lastName
        email = user.email
        pictureUrl = user.pictureUrl
    }

    override fun equals(other: Any?): Boolean = other is LocalUser && other.id == id

    override fun hashCode(): Int = id?.hashCode() ?: 0
}
