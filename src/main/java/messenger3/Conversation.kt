/*
 * Holds one messenger conversation as a Realm object. It covers identity and display text, the
 * author and participant users, the last message, metadata entries, an unread counter, channel,
 * facility and a last-update time. Every public property goes through a realmGet$/realmSet$ pair
 * over a private backing field. The copy constructor builds new LocalUser, Message and
 * LocalMetadataEntry objects from the source rather than sharing them. The helper checks either
 * read the metadata list for a mainUserId entry or compare lastUpdate with the clock, and equals
 * and hashCode cover all thirteen fields.
 */
package messenger3

import app.ext.DateUtils2
import app.model.UserCoach
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.messenger3_ConversationRealmProxyInterface
import io.realm.internal.RealmObjectProxy
import java.util.Calendar
import java.util.Date

/**
 * Realm model. Public properties delegate to the realmGet$/realmSet$ accessor pairs. users and
 * extData are exposed read-only, so callers change their contents rather than replacing the lists.
 */
open class Conversation : RealmObject, messenger3_ConversationRealmProxyInterface {
    /**
     * lateinit fields throw if read before their first set; the no-arg constructor seeds every one
     * of them. The nullable fields start as null.
     */
    private lateinit var _id: String
    private lateinit var _title: String
    private lateinit var _description: String
    private lateinit var _pictureUrl: String
    private var _author: LocalUser? = null
    private lateinit var _users: RealmList<LocalUser>
    private var _lastMessage: Message? = null
    private lateinit var _type: String
    private lateinit var _extData: RealmList<LocalMetadataEntry>
    private var _unreadMessageCount: Int = 0
    private lateinit var _channel: String
    private lateinit var _facilityId: String
    /**
     * null means no update time is known, which isLastUpdateStale treats as stale.
     */
    private var _lastUpdate: Date? = null

    override fun `realmGet$_id`(): String {
        return _id
    }

    override fun `realmSet$_id`(value: String) {
        this._id = value
    }

    override fun `realmGet$_title`(): String {
        return _title
    }

    override fun `realmSet$_title`(value: String) {
        this._title = value
    }

    override fun `realmGet$_description`(): String {
        return _description
    }

    override fun `realmSet$_description`(value: String) {
        this._description = value
    }

    override fun `realmGet$_pictureUrl`(): String {
        return _pictureUrl
    }

    override fun `realmSet$_pictureUrl`(value: String) {
        this._pictureUrl = value
    }

    override fun `realmGet$_author`(): LocalUser? {
        return _author
    }

    override fun `realmSet$_author`(value: LocalUser?) {
        this._author = value
    }

    override fun `realmGet$_users`(): RealmList<LocalUser> {
        return _users
    }

    override fun `realmSet$_users`(value: RealmList<LocalUser>) {
        _users = value
    }

    override fun `realmGet$_lastMessage`(): Message? {
        return _lastMessage
    }

    override fun `realmSet$_lastMessage`(value: Message?) {
        this._lastMessage = value
    }

    override fun `realmGet$_type`(): String {
        return _type
    }

    override fun `realmSet$_type`(value: String) {
        this._type = value
    }

    override fun `realmGet$_extData`(): RealmList<LocalMetadataEntry> {
        return _extData
    }

    override fun `realmSet$_extData`(value: RealmList<LocalMetadataEntry>) {
        this._extData = value
    }

    override fun `realmGet$_unreadMessageCount`(): Int {
        return _unreadMessageCount
    }

    override fun `realmSet$_unreadMessageCount`(value: Int) {
        this._unreadMessageCount = value
    }

    override fun `realmGet$_channel`(): String {
        return _channel
    }

    override fun `realmSet$_channel`(value: String) {
        this._channel = value
    }

    override fun `realmGet$_facilityId`(): String {
        return _facilityId
    }

    override fun `realmSet$_facilityId`(value: String) {
        this._facilityId = value
    }


    override fun `realmGet$_lastUpdate`(): Date? {
        return _lastUpdate
    }

    override fun `realmSet$_lastUpdate`(value: Date?) {
        this._lastUpdate = value
    }

    var id: String
        get() = `realmGet$_id`()
        set(conversationId) = `realmSet$_id`(conversationId)
    var title: String
        get() = `realmGet$_title`()
        set(t) = `realmSet$_title`(t)
    var description: String
        get() = `realmGet$_description`()
        set(d) = `realmSet$_description`(d)
    var pictureUrl: String
        get() = `realmGet$_pictureUrl`()
        set(pictureUrl) = `realmSet$_pictureUrl`(pictureUrl)
    var author: LocalUser?
        get() = `realmGet$_author`()
        set(author) = `realmSet$_author`(author)
    val users: RealmList<LocalUser>
        get() = `realmGet$_users`()
    var lastMessage: Message?
        get() = `realmGet$_lastMessage`()
        set(message) = `realmSet$_lastMessage`(message)
    var type: String
        get() = `realmGet$_type`()
        set(t) = `realmSet$_type`(t)
    val extData: RealmList<LocalMetadataEntry>
        get() = `realmGet$_extData`()
    var unreadMessageCount: Int
        get() = `realmGet$_unreadMessageCount`()
        set(unreadMessageCount) = `realmSet$_unreadMessageCount`(unreadMessageCount)
    var channel: String
        get() = `realmGet$_channel`()
        set(channel) = `realmSet$_channel`(channel)
    var lastUpdate: Date?
        get() = `realmGet$_lastUpdate`()
        set(lastUpdate) = `realmSet$_lastUpdate`(lastUpdate)
    var facilityId: String
        get() = `realmGet$_facilityId`()
        set(facilityId) = `realmSet$_facilityId`(facilityId)


    /**
     * Gives every lateinit field a value so that reading any property right after construction
     * does not throw. author, lastMessage and lastUpdate stay null and the unread count stays 0.
     * Each instance gets its own empty RealmList for users and for extData.
     */
    constructor() {
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        `realmSet$_id`("")
        `realmSet$_title`("")
        `realmSet$_description`("")
        `realmSet$_pictureUrl`("")
        `realmSet$_users`(RealmList())
        `realmSet$_type`("")
        `realmSet$_extData`(RealmList())
        `realmSet$_channel`("")
        `realmSet$_facilityId`("")
    }

    /**
     * this() runs first, so users and extData start as fresh empty lists. The loops below append
     * copies into them instead of sharing the source's lists.
     */
    constructor(conversation: Conversation) : this() {
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        id = conversation.id
        title = conversation.title
        description = conversation.description
        pictureUrl = conversation.pictureUrl
        // Reads author once into a local so the null check and the copy use the same value; a null
        // source author leaves author null.
        val sourceAuthor = conversation.author
        if (sourceAuthor != null) {
            author = LocalUser(sourceAuthor)
        }
        // Each user, and below each metadata entry, is rebuilt through its own copy constructor,
        // so changes to the copy's list contents leave the source's objects untouched.
        for (user in conversation.users) {
            users.add(LocalUser(user))
        }

        val sourceMessage = conversation.lastMessage
        if (sourceMessage != null) {
            lastMessage = Message(sourceMessage)
        }
        type = conversation.type

        for (entry in conversation.extData) {
            extData.add(LocalMetadataEntry(entry))
        }

        unreadMessageCount = conversation.unreadMessageCount
        channel = conversation.channel
        // Unlike author, users, lastMessage and extData, lastUpdate is assigned directly and not
        // passed through a copy constructor.
        lastUpdate = conversation.lastUpdate
        facilityId = conversation.facilityId
    }

    /**
     * A missing lastUpdate counts as stale. Otherwise the result depends on whether lastUpdate
     * plus five minutes lies before the current time.
     */
    fun isLastUpdateStale(): Boolean {
        // Works on a new Date built from the stored millis, so the stored lastUpdate object is
        // never handed to addToDate. The return value of addToDate is ignored, so the five-minute
        // shift takes effect only through that call changing the Date it receives.
        val lastUpdate = lastUpdate?.let { Date(it.time) }
        if (lastUpdate != null) {
            DateUtils2.addToDate(lastUpdate, Calendar.MINUTE, 5)
            // before is strict, so a shifted time equal to now counts as not stale. With
            // lastUpdate 10:00 shifted to 10:05, a check at 10:04 returns false and one at 10:06
            // returns true.
            return lastUpdate.before(Calendar.getInstance().time)
        }
        return true
    }

    /**
     * Both conditions must hold: the facilityId matches the UserCoach's, and a mainUserId entry
     * equals userId. && skips the extData scan when the facility differs.
     */
    fun isCoachForUser(userCoach: UserCoach, userId: String): Boolean {
        return facilityId == userCoach.facilityId && hasMainUserWithId(userId)
    }

    fun hasMainUserId(): Boolean{
        // True if any entry has key mainUserId with a non-blank value. An empty extData gives
        // false, and duplicate entries do no harm because any stops at the first match.
        return extData.any{ it.key == "mainUserId" && it.value.isNotBlank()}
    }

    fun hasMainUserWithId(userId: String): Boolean{
        // A blank userId never matches, because blank values are rejected first. For example, an
        // entry mainUserId="u1" matches userId "u1" but not " ".
        return extData.any{ it.key == "mainUserId" && it.value.isNotBlank() && it.value == userId}
    }

    // <editor-fold desc="boiler plate code">

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means an instance of a subclass never equals a plain Conversation,
        // even when all field values are the same.
        if (javaClass != other?.javaClass) return false

        other as Conversation

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (pictureUrl != other.pictureUrl) return false
        // author, users, lastMessage and extData are compared with their own equals. The result
        // therefore depends on how LocalUser, Message, LocalMetadataEntry and RealmList define
        // equality.
        if (author != other.author) return false
        if (users != other.users) return false
        if (lastMessage != other.lastMessage) return false
        if (type != other.type) return false
        if (extData != other.extData) return false
        if (unreadMessageCount != other.unreadMessageCount) return false
        if (channel != other.channel) return false
        if (lastUpdate != other.lastUpdate) return false
        if (facilityId != other.facilityId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + pictureUrl.hashCode()
        // Calling hashCode on a nullable author, lastMessage or lastUpdate yields 0 for null, so
        // missing values still hash without throwing.
        result = 31 * result + author.hashCode()
        result = 31 * result + users.hashCode()
        result = 31 * result + lastMessage.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + extData.hashCode()
        result = 31 * result + unreadMessageCount
        result = 31 * result + channel.hashCode()
        result = 31 * result + lastUpdate.hashCode()
        result = 31 * result + facilityId.hashCode()
        return result
    }

    override fun toString(): String {
        // Nested objects and lists print through their own toString, so large user or metadata
        // lists produce a long string.
        return "Conversation(id='$id', title='$title', description='$description', pictureUrl='$pictureUrl', author=$author, users=$users, lastMessage=$lastMessage, type='$type', extData=$extData, unreadMessageCount=$unreadMessageCount, channel='$channel', lastUpdate=$lastUpdate, facilityId='$facilityId')"
    }

    // </editor-fold>

}
