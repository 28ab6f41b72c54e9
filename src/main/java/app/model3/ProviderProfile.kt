package app.model3

import android.os.Build
import app.ext.DateUtils2
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import io.realm.internal.RealmObjectProxy
import io.realm.z3_2
import java.util.Calendar
import java.util.Date

/**
 * Realm model for a provider; ServiceEntry rows hold available dates, with count used as the
 * weekday.
 */
open class ProviderProfile : RealmObject, z3_2 {
    constructor(): super() {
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
        g3(RealmList())
        introduction = ""
        a1(RealmList())
        r5(RealmList())
        Y3(RealmList())
        notes = ""
        policy = ""
    }

    val availableDates: List<Date>
        get() {
            // Entries without a date are skipped.
            return o1().mapNotNull { it.date }
        }

    /**
     * The value is compared with each entry's count, which holds the weekday set by
     * updateDatesForWeekday or replaceDates.
     */
    fun getDatesForWeekday(value: Int): List<Date> {
        return o1().mapNotNull { if (it.date != null && it.count == value) it.date!! else null }
    }

    /**
     * Dates on the given weekday at or after hour:minute; for example hour 9 and minute 30 keeps
     * 9:30 and 10:00 but drops 9:15.
     */
    fun getDatesFromTime(value: Int, hour: Int, minute: Int): List<Date> {
        return o1().mapNotNull {
            if (it.date != null && it.count == value) {
                val h = DateUtils2.getField(it.date!!, Calendar.HOUR_OF_DAY)
                val m = DateUtils2.getField(it.date!!, Calendar.MINUTE)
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
        get() = A()
        set(value) {
            y(value)
        }

    var id: String
        get() = a()
        set(value) {
            b(value)
        }

    var address: String
        get() = T5()
        set(value) {
            h6(value)
        }

    val expertiseList: List<String>
        get() {
            return O1().map { it.value }
        }

    val skillList: List<String>
        get() {
            return I2().map { it.value }
        }

    val imageList: List<String>
        get() {
            return c3().map { it.value }
        }

    var notes: String
        get() = W5()
        set(value) {
            v4(value)
        }

    var policy: String
        get() = t1()
        set(value) {
            z2(value)
        }

    @PrimaryKey
    private var storedId: String = ""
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
    private var storedAvailableDates: RealmList<ServiceEntry> = RealmList()
    private var storedIntroduction: String = ""
    private var storedSkills: RealmList<Label> = RealmList()
    private var storedExpertises: RealmList<Label> = RealmList()
    private var storedImages: RealmList<Label> = RealmList()
    private var storedNotes: String = ""
    private var storedPolicy: String = ""
    private var storedValidUntil: Date? = null

    var headline: String
        get() = q()
        set(value) {
            u(value)
        }

    var avatarUrl: String
        get() = j()
        set(value) {
            i(value)
        }

    /**
     * Joins skills with the divider. A blank accumulator gets no divider, so leading blank skills
     * are skipped over without extra dividers.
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
     * True when any dated entry falls between the start and end of the given day, both ends
     * included.
     */
    fun hasAppointmentOn(date: Date): Boolean {
        return  o1().fold(false) { result, item  ->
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
        if (m() != null) {
            val date = Date(m()!!.time)
            DateUtils2.add(date, Calendar.MINUTE, 10)
            if (!date.before(Calendar.getInstance().time)) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces every entry for one weekday with the given dates; a date already present under any
     * weekday is not added a second time.
     */
    fun updateDatesForWeekday(weekday: Int, dates: List<Date>)
    {
        // removeIf on collections needs API level 24; older devices rebuild a filtered list and
        // swap it in instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            o1().removeIf { it.count == weekday }

        } else {
            val filteredEntries = RealmList<ServiceEntry>()
            o1().forEach {
                if (it.count != weekday) {
                    filteredEntries.add(it)
                }
            }
            g3(filteredEntries)
        }

        // The duplicate check runs against the list after removal, so repeated dates within the
        // input are only added once.
        dates.forEach { date ->
            if (o1().firstOrNull() { it.date == date } == null) {
                o1().add(ServiceEntry().also {
                    it.date = date
                    it.count = weekday
                })
            }
        }
    }

    /**
     * Clears all entries and derives each new entry's weekday from its own date.
     */
    fun replaceDates(dates: List<Date>)
    {
        o1().clear()
        dates.forEach { date ->
            o1().add(ServiceEntry().also {
                it.date = date
                it.count = DateUtils2.dayOfWeek(date)
            })
        }
    }

    fun setTitle(value: String) {
        U1(value)
    }

    fun setSummary(value: String) {
        r(value)
    }

    fun setLocation(value: String) {
        c1(value)
    }

    fun setContact(value: String) {
        O(value)
    }

    fun setPhone(value: String) {
        J(value)
    }

    /**
     * The replace methods clear and rebuild the list, keeping the input order and any duplicates.
     */
    fun replaceExpertises(expertises: List<String>) {
        O1().clear()
        expertises.forEach {
            O1().add(Label().also { item ->
                item.value = it
            })
        }
    }

    fun replaceImages(images: List<String>) {
        c3().clear()
        images.forEach {
            c3().add(Label().also { item ->
                item.value = it
            })
        }
    }

    fun replaceSkills(skills: List<String>) {
        I2().clear()
        skills.forEach {
            I2().add(Label().also { item ->
                item.value = it
            })
        }
    }

    fun setValidUntil(value: Date?) {
        n(value)
    }

    /**
     * Deep copy: entries and labels are rebuilt, so nothing is shared with the source.
     */
    constructor(copyFrom: ProviderProfile) : this() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        id = copyFrom.id
        U1(copyFrom.r6())
        headline = copyFrom.headline
        r(copyFrom.v())
        c1(copyFrom.z1())
        O(copyFrom.F())
        J(copyFrom.P())
        avatarUrl = copyFrom.avatarUrl
        address = copyFrom.address
        // Each entry is copied through ServiceEntry(entry), which gives it a new id.
        g3(RealmList<ServiceEntry>().also {
            copyFrom.o1().forEach { entry ->
                it.add(ServiceEntry(entry))
            }
        })
        introduction = copyFrom.introduction
        // This appends to this object's own list, which is empty after this(), and sets it back in
        // place.
        a1(I2().also {
            copyFrom.I2().forEach { label ->
                it.add(Label().also { new ->
                    new.value = label.value
                })
            }
        })
        r5(O1().also {
            copyFrom.O1().forEach { label ->
                it.add(Label().also { new ->
                    new.value = label.value
                })
            }
        })
        Y3(c3().also {
            copyFrom.c3().forEach { label ->
                it.add(Label().also { new ->
                    new.value = label.value
                })
            }
        })
        notes = copyFrom.notes
        policy = copyFrom.policy
        n(copyFrom.m())
    }

    // The row as ServiceStorage and the mapper2 mappers know it: one staff member of one service
    // (id "<staffId>_<serviceId>"), under the names its queries and mappers use.
    var serviceId: String
        get() = r6()
        set(value) = U1(value)

    var staffId: String
        get() = v()
        set(value) = r(value)

    var providerId: String
        get() = staffId
        set(value) { staffId = value }

    var facilityId: String
        get() = q()
        set(value) = u(value)

    var userId: String
        get() = z1()
        set(value) = c1(value)

    var firstName: String
        get() = F()
        set(value) = O(value)

    var lastName: String
        get() = P()
        set(value) = J(value)

    var pictureUrl: String
        get() = avatarUrl
        set(value) { avatarUrl = value }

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

    var skills: List<String>
        get() = skillList
        set(value) = replaceSkills(value)

    var expertises: List<String>
        get() = expertiseList
        set(value) = replaceExpertises(value)

    var images: List<String>
        get() = imageList
        set(value) = replaceImages(value)

    var lastUpdate: Date?
        get() = m()
        set(value) = n(value)

    /** The cached row is stale (see isExpired), so its slots must be fetched again. */
    val isEmptySlots: Boolean
        get() = isExpired()

    // Realm proxy accessors
    override fun A(): String = storedIntroduction

    override fun F(): String = storedContact

    override fun I2(): RealmList<Label> = storedSkills

    override fun J(value: String) {
        storedPhone = value
    }

    override fun O(value: String) {
        storedContact = value
    }

    override fun O1(): RealmList<Label> = storedExpertises

    override fun P(): String = storedPhone

    override fun T5(): String = storedAddress

    override fun U1(value: String) {
        storedTitle = value
    }

    override fun W5(): String = storedNotes

    override fun Y3(value: RealmList<Label>) {
        storedImages = value
    }

    override fun a(): String = storedId

    override fun a1(value: RealmList<Label>) {
        storedSkills = value
    }

    override fun b(value: String) {
        storedId = value
    }

    override fun c1(value: String) {
        storedLocation = value
    }

    override fun c3(): RealmList<Label> = storedImages

    override fun g3(value: RealmList<ServiceEntry>) {
        storedAvailableDates = value
    }

    override fun h6(value: String) {
        storedAddress = value
    }

    override fun i(value: String) {
        storedAvatarUrl = value
    }

    override fun j(): String = storedAvatarUrl

    override fun m(): Date? = storedValidUntil

    override fun n(value: Date?) {
        storedValidUntil = value
    }

    override fun o1(): RealmList<ServiceEntry> = storedAvailableDates

    override fun q(): String = storedHeadline

    override fun r(value: String) {
        storedSummary = value
    }

    override fun r5(value: RealmList<Label>) {
        storedExpertises = value
    }

    override fun r6(): String = storedTitle

    override fun t1(): String = storedPolicy

    override fun u(value: String) {
        storedHeadline = value
    }

    override fun v(): String = storedSummary

    override fun v4(value: String) {
        storedNotes = value
    }

    override fun y(value: String) {
        storedIntroduction = value
    }

    override fun z1(): String = storedLocation

    override fun z2(value: String) {
        storedPolicy = value
    }
}
