/*
 * Realm object for one cached row: text columns, three label lists for skills, expertises and
 * images, a list of ServiceEntry dates each tagged with a weekday number in its count, and a
 * validity date. Dates enter through replaceDates, which derives each weekday, or
 * updateDatesForWeekday, which swaps out one weekday's entries; availableDates,
 * getDatesForWeekday, getDatesFromTime and hasAppointmentOn read them back. The label lists are
 * rebuilt whole by the replace methods and read as plain string lists. A second set of properties
 * near the end gives each stored field another name, so both names read and write the same value.
 */
package app.model3

import android.os.Build
import app.ext.DateUtils2
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import io.realm.internal.RealmObjectProxy
import io.realm.app_model3_ProviderProfileRealmProxyInterface
import java.util.Calendar
import java.util.Date

open class ProviderProfile : RealmObject, app_model3_ProviderProfileRealmProxyInterface {
    /**
     * Puts every text field at empty string and every list at a new empty RealmList; the copy
     * constructor appends copied labels into these lists.
     */
    constructor(): super() {
        // When the instance is a Realm proxy subclass, its object context is injected before any
        // setter below runs.
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        id = ""
        setTitle("")
        setSummary("")
        headline = ""
        setLocation("")
        setContact("")
        setPhone("")
        avatarUrl = ""
        address = ""
        `realmSet$storedAvailableDates`(RealmList())
        introduction = ""
        `realmSet$storedSkills`(RealmList())
        `realmSet$storedExpertises`(RealmList())
        `realmSet$storedImages`(RealmList())
        notes = ""
        policy = ""
    }

    /**
     * Dates of all entries in list order, skipping entries whose date is null; a new list each
     * call, so editing it stores nothing.
     */
    val availableDates: List<Date>
        get() {
            return `realmGet$storedAvailableDates`().mapNotNull { it.date }
        }

    /**
     * value is matched against count, which replaceDates and updateDatesForWeekday fill with the
     * weekday; entries counted 2, 3 and 2 give, for value 2, the first and third dates.
     */
    fun getDatesForWeekday(value: Int): List<Date> {
        return `realmGet$storedAvailableDates`().mapNotNull { if (it.date != null && it.count == value) it.date!! else null }
    }

    /**
     * Like getDatesForWeekday but also keeps only entries whose time of day, read with
     * DateUtils2.getField, is at or after hour:minute.
     */
    fun getDatesFromTime(value: Int, hour: Int, minute: Int): List<Date> {
        return `realmGet$storedAvailableDates`().mapNotNull {
            if (it.date != null && it.count == value) {
                val h = DateUtils2.getField(it.date!!, Calendar.HOUR_OF_DAY)
                val m = DateUtils2.getField(it.date!!, Calendar.MINUTE)
                // For hour 9, minute 30: 09:30 and 10:05 pass, 09:29 and 08:45 do not; a later
                // hour passes whatever its minute.
                if  (h > hour || h == hour && m >= minute) {
                    it.date!!
                } else {
                    null
                }
            } else  {
                null
            }
        }
    }

    var introduction: String
        get() = `realmGet$storedIntroduction`()
        set(value) {
            `realmSet$storedIntroduction`(value)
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

    /**
     * expertiseList, skillList and imageList map the stored labels to their strings in order, as
     * new lists detached from storage.
     */
    val expertiseList: List<String>
        get() {
            return `realmGet$storedExpertises`().map { it.value }
        }

    val skillList: List<String>
        get() {
            return `realmGet$storedSkills`().map { it.value }
        }

    val imageList: List<String>
        get() {
            return `realmGet$storedImages`().map { it.value }
        }

    var notes: String
        get() = `realmGet$storedNotes`()
        set(value) {
            `realmSet$storedNotes`(value)
        }

    var policy: String
        get() = `realmGet$storedPolicy`()
        set(value) {
            `realmSet$storedPolicy`(value)
        }

    /**
     * Primary key; the constructors start it at empty string until id is assigned.
     */
    @PrimaryKey
    private var storedId: String = ""
    /**
     * storedTitle, storedSummary, storedHeadline and storedAddress are stored under the columns
     * serviceId, staffId, facilityId and displayFullName, the same names as the alias properties
     * below.
     */
    @RealmField("serviceId")
    private var storedTitle: String = ""
    @RealmField("staffId")
    private var storedSummary: String = ""
    @RealmField("facilityId")
    private var storedHeadline: String = ""
    private var storedLocation: String = ""
    private var storedContact: String = ""
    private var storedPhone: String = ""
    private var storedAvatarUrl: String = ""
    @RealmField("displayFullName")
    private var storedAddress: String = ""
    /**
     * Each entry pairs a date with a weekday number in count; every date method in this class
     * reads or rebuilds this list.
     */
    private var storedAvailableDates: RealmList<ServiceEntry> = RealmList()
    private var storedIntroduction: String = ""
    private var storedSkills: RealmList<Label> = RealmList()
    private var storedExpertises: RealmList<Label> = RealmList()
    private var storedImages: RealmList<Label> = RealmList()
    private var storedNotes: String = ""
    private var storedPolicy: String = ""
    /**
     * Null until setValidUntil or lastUpdate writes it; isExpired treats null as expired.
     */
    private var storedValidUntil: Date? = null

    var headline: String
        get() = `realmGet$storedHeadline`()
        set(value) {
            `realmSet$storedHeadline`(value)
        }

    var avatarUrl: String
        get() = `realmGet$storedAvatarUrl`()
        set(value) {
            `realmSet$storedAvatarUrl`(value)
        }

    /**
     * Joins skillList, adding divider only once the text so far is not blank: a and b with a
     * comma-space divider give "a, b", an empty list gives an empty string, and an empty first
     * skill followed by b gives "b".
     */
    fun joinWithDivider(divider: String): String {
        return skillList.fold("") { acc, s ->
            var r = acc
            if (r.isNotBlank()) {
                r += divider
            }
            r += s
            r
        }
    }

    /**
     * True if any entry's date falls between DateUtils2.startOfDay(date) and
     * DateUtils2.endOfDay(date), both ends included; entries with null dates are skipped and the
     * fold visits every entry even after a match.
     */
    fun hasAppointmentOn(date: Date): Boolean {
        return  `realmGet$storedAvailableDates`().fold(false) { result, item  ->
            if (item.date == null) {
                result
            } else {
                if (item.date!!.time in DateUtils2.startOfDay(date).time..DateUtils2.endOfDay(date).time) {
                    true
                } else {
                    result
                }
            }
        }
    }

    /**
     * Same rule as in TrainerProfile but with a ten-minute grace period.
     */
    fun isExpired(): Boolean {
        // Null validUntil counts as expired. validUntil 12:00 gives false at 12:05 and at exactly
        // 12:10, since before() is false for equal times, and true at 12:11.
        if (`realmGet$storedValidUntil`() != null) {
            // The stored Date is copied before DateUtils2.add receives it, so that call is never
            // handed the stored object.
            val date = Date(`realmGet$storedValidUntil`()!!.time)
            DateUtils2.add(date, Calendar.MINUTE, 10)
            if (!date.before(Calendar.getInstance().time)) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the entries of one weekday: all entries whose count equals weekday are dropped,
     * then each given date is added under that weekday unless an entry with an equal Date is
     * already in the list.
     */
    fun updateDatesForWeekday(weekday: Int, dates: List<Date>)
    {
        // removeIf on the list itself needs API level 24; older versions build a filtered list
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            `realmGet$storedAvailableDates`().removeIf { it.count == weekday }

        } else {
            // Kept entries go into a new RealmList that then replaces the stored one, so later
            // steps must read the list through the accessor again, as the loop below does.
            val filteredEntries = RealmList<ServiceEntry>()
            `realmGet$storedAvailableDates`().forEach {
                if (it.count != weekday) {
                    filteredEntries.add(it)
                }
            }
            `realmSet$storedAvailableDates`(filteredEntries)
        }

        // The duplicate check scans the whole list, so a date already stored under another
        // weekday, or repeated in dates, is added only once.
        dates.forEach { date ->
            if (`realmGet$storedAvailableDates`().firstOrNull() { it.date == date } == null) {
                `realmGet$storedAvailableDates`().add(ServiceEntry().also {
                    it.date = date
                    it.count = weekday
                })
            }
        }
    }

    /**
     * Clears every entry and adds one per date, tagging each with DateUtils2.dayOfWeek of that
     * date; unlike updateDatesForWeekday, repeated dates are all kept.
     */
    fun replaceDates(dates: List<Date>)
    {
        `realmGet$storedAvailableDates`().clear()
        dates.forEach { date ->
            `realmGet$storedAvailableDates`().add(ServiceEntry().also {
                it.date = date
                it.count = DateUtils2.dayOfWeek(date)
            })
        }
    }

    fun setTitle(value: String) {
        `realmSet$storedTitle`(value)
    }

    fun setSummary(value: String) {
        `realmSet$storedSummary`(value)
    }

    fun setLocation(value: String) {
        `realmSet$storedLocation`(value)
    }

    fun setContact(value: String) {
        `realmSet$storedContact`(value)
    }

    fun setPhone(value: String) {
        `realmSet$storedPhone`(value)
    }

    /**
     * replaceExpertises, replaceImages and replaceSkills clear their list, then add one new Label
     * per string in the given order; an empty list leaves them empty.
     */
    fun replaceExpertises(expertises: List<String>) {
        `realmGet$storedExpertises`().clear()
        expertises.forEach {
            `realmGet$storedExpertises`().add(Label().also { item ->
                item.value = it
            })
        }
    }

    fun replaceImages(images: List<String>) {
        `realmGet$storedImages`().clear()
        images.forEach {
            `realmGet$storedImages`().add(Label().also { item ->
                item.value = it
            })
        }
    }

    fun replaceSkills(skills: List<String>) {
        `realmGet$storedSkills`().clear()
        skills.forEach {
            `realmGet$storedSkills`().add(Label().also { item ->
                item.value = it
            })
        }
    }

    fun setValidUntil(value: Date?) {
        `realmSet$storedValidUntil`(value)
    }

    /**
     * this() has already set every field and made empty lists, so the copy only overwrites scalars
     * and fills lists.
     */
    constructor(copyFrom: ProviderProfile) : this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        id = copyFrom.id
        `realmSet$storedTitle`(copyFrom.`realmGet$storedTitle`())
        headline = copyFrom.headline
        `realmSet$storedSummary`(copyFrom.`realmGet$storedSummary`())
        `realmSet$storedLocation`(copyFrom.`realmGet$storedLocation`())
        `realmSet$storedContact`(copyFrom.`realmGet$storedContact`())
        `realmSet$storedPhone`(copyFrom.`realmGet$storedPhone`())
        avatarUrl = copyFrom.avatarUrl
        address = copyFrom.address
        // Each entry is copied as a new ServiceEntry, keeping date and weekday but taking a new
        // UUID id.
        `realmSet$storedAvailableDates`(RealmList<ServiceEntry>().also {
            copyFrom.`realmGet$storedAvailableDates`().forEach { entry ->
                it.add(ServiceEntry(entry))
            }
        })
        introduction = copyFrom.introduction
        // Unlike the dates, these lists are not replaced: the copied labels are appended to the
        // empty list made by this(), and are new Label objects, not shared with copyFrom.
        `realmSet$storedSkills`(`realmGet$storedSkills`().also {
            copyFrom.`realmGet$storedSkills`().forEach { label ->
                it.add(Label().also { new ->
                    new.value = label.value
                })
            }
        })
        `realmSet$storedExpertises`(`realmGet$storedExpertises`().also {
            copyFrom.`realmGet$storedExpertises`().forEach { label ->
                it.add(Label().also { new ->
                    new.value = label.value
                })
            }
        })
        `realmSet$storedImages`(`realmGet$storedImages`().also {
            copyFrom.`realmGet$storedImages`().forEach { label ->
                it.add(Label().also { new ->
                    new.value = label.value
                })
            }
        })
        notes = copyFrom.notes
        policy = copyFrom.policy
        // validUntil is carried over, so the copy is expired whenever the source is.
        `realmSet$storedValidUntil`(copyFrom.`realmGet$storedValidUntil`())
    }

    // The row as ServiceStorage and the mapper2 mappers know it: one staff member of one service
    // (id "<staffId>_<serviceId>"), under the names its queries and mappers use.
    var serviceId: String
        get() = `realmGet$storedTitle`()
        set(value) = `realmSet$storedTitle`(value)

    /**
     * staffId is storedSummary, the field setSummary writes; providerId below is a second name for
     * it.
     */
    var staffId: String
        get() = `realmGet$storedSummary`()
        set(value) = `realmSet$storedSummary`(value)

    var providerId: String
        get() = staffId
        set(value) { staffId = value }

    /**
     * facilityId is the same field as headline, and userId, firstName and lastName below are the
     * fields that setLocation, setContact and setPhone write.
     */
    var facilityId: String
        get() = `realmGet$storedHeadline`()
        set(value) = `realmSet$storedHeadline`(value)

    var userId: String
        get() = `realmGet$storedLocation`()
        set(value) = `realmSet$storedLocation`(value)

    var firstName: String
        get() = `realmGet$storedContact`()
        set(value) = `realmSet$storedContact`(value)

    var lastName: String
        get() = `realmGet$storedPhone`()
        set(value) = `realmSet$storedPhone`(value)

    var pictureUrl: String
        get() = avatarUrl
        set(value) { avatarUrl = value }

    /**
     * displayName and displayFullName both read storedAddress, the same field as address; only
     * displayName can write it.
     */
    var displayName: String
        get() = address
        set(value) { address = value }

    val displayFullName: String
        get() = address

    var description: String
        get() = introduction
        set(value) { introduction = value }

    var mainPicture: String
        get() = notes
        set(value) { notes = value }

    var payOff: String
        get() = policy
        set(value) { policy = value }

    /**
     * Setting skills rebuilds the whole label list through replaceSkills; the getter returns a
     * detached list, so adding to it stores nothing.
     */
    var skills: List<String>
        get() = skillList
        set(value) = replaceSkills(value)

    var expertises: List<String>
        get() = expertiseList
        set(value) = replaceExpertises(value)

    var images: List<String>
        get() = imageList
        set(value) = replaceImages(value)

    /**
     * lastUpdate shares storedValidUntil with setValidUntil, so writing it decides what isExpired
     * and isEmptySlots return.
     */
    var lastUpdate: Date?
        get() = `realmGet$storedValidUntil`()
        set(value) = `realmSet$storedValidUntil`(value)

    /** The cached row is stale (see isExpired), so its slots must be fetched again. */
    val isEmptySlots: Boolean
        get() = isExpired()

    // Realm proxy accessors
    override fun `realmGet$storedIntroduction`(): String = storedIntroduction

    override fun `realmGet$storedContact`(): String = storedContact

    override fun `realmGet$storedSkills`(): RealmList<Label> = storedSkills

    override fun `realmSet$storedPhone`(value: String) {
        storedPhone = value
    }

    override fun `realmSet$storedContact`(value: String) {
        storedContact = value
    }

    override fun `realmGet$storedExpertises`(): RealmList<Label> = storedExpertises

    override fun `realmGet$storedPhone`(): String = storedPhone

    override fun `realmGet$storedAddress`(): String = storedAddress

    override fun `realmSet$storedTitle`(value: String) {
        storedTitle = value
    }

    override fun `realmGet$storedNotes`(): String = storedNotes

    override fun `realmSet$storedImages`(value: RealmList<Label>) {
        storedImages = value
    }

    override fun `realmGet$storedId`(): String = storedId

    override fun `realmSet$storedSkills`(value: RealmList<Label>) {
        storedSkills = value
    }

    override fun `realmSet$storedId`(value: String) {
        storedId = value
    }

    override fun `realmSet$storedLocation`(value: String) {
        storedLocation = value
    }

    override fun `realmGet$storedImages`(): RealmList<Label> = storedImages

    override fun `realmSet$storedAvailableDates`(value: RealmList<ServiceEntry>) {
        storedAvailableDates = value
    }

    override fun `realmSet$storedAddress`(value: String) {
        storedAddress = value
    }

    override fun `realmSet$storedAvatarUrl`(value: String) {
        storedAvatarUrl = value
    }

    override fun `realmGet$storedAvatarUrl`(): String = storedAvatarUrl

    override fun `realmGet$storedValidUntil`(): Date? = storedValidUntil

    override fun `realmSet$storedValidUntil`(value: Date?) {
        storedValidUntil = value
    }

    override fun `realmGet$storedAvailableDates`(): RealmList<ServiceEntry> = storedAvailableDates

    override fun `realmGet$storedHeadline`(): String = storedHeadline

    override fun `realmSet$storedSummary`(value: String) {
        storedSummary = value
    }

    override fun `realmSet$storedExpertises`(value: RealmList<Label>) {
        storedExpertises = value
    }

    override fun `realmGet$storedTitle`(): String = storedTitle

    override fun `realmGet$storedPolicy`(): String = storedPolicy

    override fun `realmSet$storedHeadline`(value: String) {
        storedHeadline = value
    }

    override fun `realmGet$storedSummary`(): String = storedSummary

    override fun `realmSet$storedNotes`(value: String) {
        storedNotes = value
    }

    override fun `realmSet$storedIntroduction`(value: String) {
        storedIntroduction = value
    }

    override fun `realmGet$storedLocation`(): String = storedLocation

    override fun `realmSet$storedPolicy`(value: String) {
        storedPolicy = value
    }
}
