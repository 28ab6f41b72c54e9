package app.model3

import app.ext.DateUtils2
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import io.realm.internal.RealmObjectProxy
import io.realm.v3_2
import java.util.Calendar
import java.util.Date

/**
 * Realm model for a trainer; all string fields start empty and the item list starts as an empty
 * RealmList.
 */
open class TrainerProfile : RealmObject, v3_2 {
    constructor() : super() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        id = ""
        description = ""
        address = ""
        languages = ""
        qualification = ""
        website = ""
        F4(RealmList())
        notes = ""
    }

    var verified: Boolean
        get() = H3()
        set(value) {
            M0(value)
        }

    var slots: Int
        get() = E4()
        set(value) {
            q1(value)
        }

    var qualification: String
        get() = A()
        set(value) {
            y(value)
        }

    var yearsOfExperience: Int
        get() = G()
        set(value) {
            K(value)
        }

    var description: String
        get() = v()
        set(value) {
            r(value)
        }

    var id: String
        get() = a()
        set(value) {
            b(value)
        }

    var address: String
        get() = g()
        set(value) {
            f(value)
        }

    var notes: String
        get() = m0()
        set(value) {
            b0(value)
        }

    var website: String
        get() = j()
        set(value) {
            i(value)
        }

    val items: RealmList<KeyedItem>
        get() = R0()

    var languages: String
        get() = N()
        set(value) {
            H(value)
        }

    /**
     * Expired when there is no valid-until date, or when that date plus one hour is before now.
     */
    fun isExpired(): Boolean {
        if (m() != null) {
            val date = Date(m()!!.time)
            // A copy of the Date returned by m() is passed, so the stored Date is never changed in
            // place.
            DateUtils2.add(date, Calendar.HOUR_OF_DAY, 1)
            // A date exactly equal to now still counts as not expired.
            if (!date.before(Calendar.getInstance().time)) {
                return false
            }
        }
        return true
    }

    fun setActive(value: Boolean) {
        S4(value)
    }

    fun setReviewCount(value: Int) {
        x4(value)
    }

    fun setRatingCount(value: Int) {
        U0(value)
    }

    fun setValidUntil(value: Date?) {
        n(value)
    }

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
    private var storedItems: RealmList<KeyedItem> = RealmList()
    private var storedNotes: String = ""
    private var storedValidUntil: Date? = null

    /**
     * Deep copy: each KeyedItem is rebuilt so the copy shares no list elements with the source.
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
        U0(copyFrom.A5())
        verified = copyFrom.verified
        x4(copyFrom.C5())
        S4(copyFrom.t3())
        slots = copyFrom.slots
        n(copyFrom.m())
        notes = copyFrom.notes
        // Items are appended to the empty list set up by this(), so the order of the source is
        // kept.
        copyFrom.items.forEach { items.add(KeyedItem(it)) }
    }

    // The service row as ServiceStorage and the mapper2 mappers know it, under the names its
    // queries and mappers use.
    var facilityId: String
        get() = address
        set(value) { address = value }

    var name: String
        get() = languages
        set(value) { languages = value }

    var title: String
        get() = qualification
        set(value) { qualification = value }

    var pictureUrl: String
        get() = website
        set(value) { website = value }

    var physicalActivityId: String
        get() = notes
        set(value) { notes = value }

    var duration: Int
        get() = yearsOfExperience
        set(value) { yearsOfExperience = value }

    var maxNumberOfParticipants: Int
        get() = A5()
        set(value) = U0(value)

    var bookingInterval: Int
        get() = C5()
        set(value) = x4(value)

    var cancellationMinutesInAdvance: Int
        get() = slots
        set(value) { slots = value }

    var canBeBookedByMembers: Boolean
        get() = verified
        set(value) { verified = value }

    var isAvailable: Boolean
        get() = t3()
        set(value) = S4(value)

    var createdOn: Date?
        get() = m()
        set(value) = n(value)

    val productGroups: RealmList<KeyedItem>
        get() = items

    /** The cached row is stale (see isExpired), so the service must be fetched again. */
    val isEmptyProfile: Boolean
        get() = isExpired()

    // Realm proxy accessors
    override fun A(): String = storedQualification

    override fun A5(): Int = storedRatingCount

    override fun C5(): Int = storedReviewCount

    override fun E4(): Int = storedSlots

    override fun F4(value: RealmList<KeyedItem>) {
        storedItems = value
    }

    override fun G(): Int = storedYearsOfExperience

    override fun H(value: String) {
        storedLanguages = value
    }

    override fun H3(): Boolean = storedVerified

    override fun K(value: Int) {
        storedYearsOfExperience = value
    }

    override fun M0(value: Boolean) {
        storedVerified = value
    }

    override fun N(): String = storedLanguages

    override fun R0(): RealmList<KeyedItem> = storedItems

    override fun S4(value: Boolean) {
        storedActive = value
    }

    override fun U0(value: Int) {
        storedRatingCount = value
    }

    override fun a(): String = storedId

    override fun b(value: String) {
        storedId = value
    }

    override fun b0(value: String) {
        storedNotes = value
    }

    override fun f(value: String) {
        storedAddress = value
    }

    override fun g(): String = storedAddress

    override fun i(value: String) {
        storedWebsite = value
    }

    override fun j(): String = storedWebsite

    override fun m(): Date? = storedValidUntil

    override fun m0(): String = storedNotes

    override fun n(value: Date?) {
        storedValidUntil = value
    }

    override fun q1(value: Int) {
        storedSlots = value
    }

    override fun r(value: String) {
        storedDescription = value
    }

    override fun t3(): Boolean = storedActive

    override fun v(): String = storedDescription

    override fun x4(value: Int) {
        storedReviewCount = value
    }

    override fun y(value: String) {
        storedQualification = value
    }
}
