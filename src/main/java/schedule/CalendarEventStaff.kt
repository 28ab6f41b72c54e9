package schedule

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * The staff member of a class as the calendar storage keeps it; refetched once a day.
 */
open class CalendarEventStaff() : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var name: String = ""
    var nickname: String = ""
    var phone: String = ""
    var rating: Double = 0.0
    var age: Int = 0
    var email: String = ""
    var imageUrl: String = ""
    var lastSync: Date? = null

    /**
     * An unmanaged copy, usable after the Realm it was read from is closed.
     */
    constructor(other: CalendarEventStaff) : this() {
        id = other.id
        name = other.name
        nickname = other.nickname
        phone = other.phone
        rating = other.rating
        age = other.age
        email = other.email
        imageUrl = other.imageUrl
        lastSync = other.lastSync
    }

    /**
     * Expired when it was never synced or its last sync is more than a day old.
     */
    val isExpired: Boolean
        get() {
            val synced = lastSync ?: return true
            val expiry = Calendar.getInstance().apply {
                time = synced
                add(Calendar.DATE, 1)
            }
            return expiry.time.before(Calendar.getInstance().time)
        }
}
