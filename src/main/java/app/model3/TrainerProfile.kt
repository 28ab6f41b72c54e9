/*
 * Realm object for a cached service row, stored under field names that differ from the ones its
 * callers use. The second set of properties near the end gives each stored field another name, so
 * both names read and write the same value. The object carries a list of KeyedItem entries, a date
 * field that isExpired checks with a one-hour grace period, and a copy constructor that duplicates
 * every field, items included, into a new instance.
 */
package app.model3

import app.ext.DateUtils2
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import io.realm.internal.RealmObjectProxy
import io.realm.app_model3_TrainerProfileRealmProxyInterface
import java.util.Calendar
import java.util.Date

open class TrainerProfile : RealmObject, app_model3_TrainerProfileRealmProxyInterface {
    /**
     * Sets the text fields to empty strings and the item list to a fresh RealmList; the numeric
     * and boolean fields keep their 0 and false defaults.
     */
    constructor() : super() {
        // When the instance is a Realm proxy subclass, its object context is injected first so
        // that the setters below work on it.
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        id = ""
        description = ""
        address = ""
        languages = ""
        qualification = ""
        website = ""
        `realmSet$storedItems`(RealmList())
        notes = ""
    }

    var verified: Boolean
        get() = `realmGet$storedVerified`()
        set(value) {
            `realmSet$storedVerified`(value)
        }

    var slots: Int
        get() = `realmGet$storedSlots`()
        set(value) {
            `realmSet$storedSlots`(value)
        }

    var qualification: String
        get() = `realmGet$storedQualification`()
        set(value) {
            `realmSet$storedQualification`(value)
        }

    var yearsOfExperience: Int
        get() = `realmGet$storedYearsOfExperience`()
        set(value) {
            `realmSet$storedYearsOfExperience`(value)
        }

    var description: String
        get() = `realmGet$storedDescription`()
        set(value) {
            `realmSet$storedDescription`(value)
        }

    var id: String
        get() = `realmGet$storedId`()
        set(value) {
            `realmSet$storedId`(value)
        }

    var address: String
        get() = `realmGet$storedAddress`()
        set(value) {
            `realmSet$storedAddress`(value)
        }

    var notes: String
        get() = `realmGet$storedNotes`()
        set(value) {
            `realmSet$storedNotes`(value)
        }

    var website: String
        get() = `realmGet$storedWebsite`()
        set(value) {
            `realmSet$storedWebsite`(value)
        }

    /**
     * Returns the held RealmList itself, not a copy, so adding to it changes this object's items;
     * the copy constructor relies on that.
     */
    val items: RealmList<KeyedItem>
        get() = `realmGet$storedItems`()

    var languages: String
        get() = `realmGet$storedLanguages`()
        set(value) {
            `realmSet$storedLanguages`(value)
        }

    /**
     * Null validUntil counts as expired; otherwise the object stays valid until one hour past
     * validUntil. With validUntil 12:00 the result is false at 12:59 and at exactly 13:00, since
     * before() is false for equal times, and true at 13:01.
     */
    fun isExpired(): Boolean {
        if (`realmGet$storedValidUntil`() != null) {
            val date = Date(`realmGet$storedValidUntil`()!!.time)
            // A copy of the Date returned by realmGet$storedValidUntil() is passed, so the stored Date
            // is never changed in place.
            DateUtils2.add(date, Calendar.HOUR_OF_DAY, 1)
            if (!date.before(Calendar.getInstance().time)) {
                return false
            }
        }
        return true
    }

    fun setActive(value: Boolean) {
        `realmSet$storedActive`(value)
    }

    fun setReviewCount(value: Int) {
        `realmSet$storedReviewCount`(value)
    }

    fun setRatingCount(value: Int) {
        `realmSet$storedRatingCount`(value)
    }

    fun setValidUntil(value: Date?) {
        `realmSet$storedValidUntil`(value)
    }

    /**
     * storedId is the primary key and is stored under the column name id; storedAddress and
     * storedLanguages likewise use the columns facilityId and name, which the alias properties
     * below match.
     */
    @PrimaryKey
    @RealmField("id")
    private var storedId: String = ""
    private var storedDescription: String = ""
    @RealmField("facilityId")
    private var storedAddress: String = ""
    @RealmField("name")
    private var storedLanguages: String = ""
    private var storedQualification: String = ""
    private var storedWebsite: String = ""
    private var storedYearsOfExperience: Int = 0
    private var storedRatingCount: Int = 0
    private var storedVerified: Boolean = false
    private var storedReviewCount: Int = 0
    private var storedActive: Boolean = false
    private var storedSlots: Int = 0
    /**
     * Backing list behind both items and productGroups.
     */
    private var storedItems: RealmList<KeyedItem> = RealmList()
    private var storedNotes: String = ""
    /**
     * Read by isExpired and written through setValidUntil, createdOn or the copy constructor; null
     * means the row counts as expired.
     */
    private var storedValidUntil: Date? = null

    /**
     * this() has already reset every field and created an empty item list, so the steps below only
     * overwrite and append.
     */
    constructor(copyFrom: TrainerProfile) : this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        id = copyFrom.id
        description = copyFrom.description
        address = copyFrom.address
        languages = copyFrom.languages
        qualification = copyFrom.qualification
        website = copyFrom.website
        yearsOfExperience = copyFrom.yearsOfExperience
        // These three fields are read and written through the raw accessors;
        // maxNumberOfParticipants, bookingInterval and isAvailable are the properties over them.
        `realmSet$storedRatingCount`(copyFrom.`realmGet$storedRatingCount`())
        verified = copyFrom.verified
        `realmSet$storedReviewCount`(copyFrom.`realmGet$storedReviewCount`())
        `realmSet$storedActive`(copyFrom.`realmGet$storedActive`())
        slots = copyFrom.slots
        `realmSet$storedValidUntil`(copyFrom.`realmGet$storedValidUntil`())
        notes = copyFrom.notes
        // Each item is duplicated as a new KeyedItem, which copies name and key but gets a new
        // UUID id, and appended to the list made by this().
        copyFrom.items.forEach { items.add(KeyedItem(it)) }
    }

    // The service row as ServiceStorage and the mapper2 mappers know it, under the names its
    // queries and mappers use.
    var facilityId: String
        get() = address
        set(value) { address = value }

    /**
     * facilityId above and name here resolve to storedAddress and storedLanguages, whose Realm
     * column names are facilityId and name.
     */
    var name: String
        get() = languages
        set(value) { languages = value }

    /**
     * title, pictureUrl and physicalActivityId share storage with qualification, website and
     * notes; writing either name changes the other.
     */
    var title: String
        get() = qualification
        set(value) { qualification = value }

    var pictureUrl: String
        get() = website
        set(value) { website = value }

    var physicalActivityId: String
        get() = notes
        set(value) { notes = value }

    /**
     * duration, maxNumberOfParticipants, bookingInterval and cancellationMinutesInAdvance reuse
     * yearsOfExperience, storedRatingCount, storedReviewCount and slots, so setRatingCount and
     * setReviewCount change maxNumberOfParticipants and bookingInterval.
     */
    var duration: Int
        get() = yearsOfExperience
        set(value) { yearsOfExperience = value }

    var maxNumberOfParticipants: Int
        get() = `realmGet$storedRatingCount`()
        set(value) = `realmSet$storedRatingCount`(value)

    var bookingInterval: Int
        get() = `realmGet$storedReviewCount`()
        set(value) = `realmSet$storedReviewCount`(value)

    var cancellationMinutesInAdvance: Int
        get() = slots
        set(value) { slots = value }

    /**
     * canBeBookedByMembers is the verified flag and isAvailable is the flag setActive writes.
     */
    var canBeBookedByMembers: Boolean
        get() = verified
        set(value) { verified = value }

    var isAvailable: Boolean
        get() = `realmGet$storedActive`()
        set(value) = `realmSet$storedActive`(value)

    /**
     * createdOn shares storedValidUntil with setValidUntil, so writing it also decides what
     * isExpired and isEmptyProfile return.
     */
    var createdOn: Date?
        get() = `realmGet$storedValidUntil`()
        set(value) = `realmSet$storedValidUntil`(value)

    /**
     * Same live list as items, so changes through either name are visible through both.
     */
    val productGroups: RealmList<KeyedItem>
        get() = items

    /** The cached row is stale (see isExpired), so the service must be fetched again. */
    val isEmptyProfile: Boolean
        get() = isExpired()

    // Realm proxy accessors
    override fun `realmGet$storedQualification`(): String = storedQualification

    override fun `realmGet$storedRatingCount`(): Int = storedRatingCount

    override fun `realmGet$storedReviewCount`(): Int = storedReviewCount

    override fun `realmGet$storedSlots`(): Int = storedSlots

    override fun `realmSet$storedItems`(value: RealmList<KeyedItem>) {
        storedItems = value
    }

    override fun `realmGet$storedYearsOfExperience`(): Int = storedYearsOfExperience

    override fun `realmSet$storedLanguages`(value: String) {
        storedLanguages = value
    }

    override fun `realmGet$storedVerified`(): Boolean = storedVerified

    override fun `realmSet$storedYearsOfExperience`(value: Int) {
        storedYearsOfExperience = value
    }

    override fun `realmSet$storedVerified`(value: Boolean) {
        storedVerified = value
    }

    override fun `realmGet$storedLanguages`(): String = storedLanguages

    override fun `realmGet$storedItems`(): RealmList<KeyedItem> = storedItems

    override fun `realmSet$storedActive`(value: Boolean) {
        storedActive = value
    }

    override fun `realmSet$storedRatingCount`(value: Int) {
        storedRatingCount = value
    }

    override fun `realmGet$storedId`(): String = storedId

    override fun `realmSet$storedId`(value: String) {
        storedId = value
    }

    override fun `realmSet$storedNotes`(value: String) {
        storedNotes = value
    }

    override fun `realmSet$storedAddress`(value: String) {
        storedAddress = value
    }

    override fun `realmGet$storedAddress`(): String = storedAddress

    override fun `realmSet$storedWebsite`(value: String) {
        storedWebsite = value
    }

    override fun `realmGet$storedWebsite`(): String = storedWebsite

    override fun `realmGet$storedValidUntil`(): Date? = storedValidUntil

    override fun `realmGet$storedNotes`(): String = storedNotes

    override fun `realmSet$storedValidUntil`(value: Date?) {
        storedValidUntil = value
    }

    override fun `realmSet$storedSlots`(value: Int) {
        storedSlots = value
    }

    override fun `realmSet$storedDescription`(value: String) {
        storedDescription = value
    }

    override fun `realmGet$storedActive`(): Boolean = storedActive

    override fun `realmGet$storedDescription`(): String = storedDescription

    override fun `realmSet$storedReviewCount`(value: Int) {
        storedReviewCount = value
    }

    override fun `realmSet$storedQualification`(value: String) {
        storedQualification = value
    }
}
