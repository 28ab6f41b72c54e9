/*
 * Holds a coach's identity, name, picture links, facility and last update time as mutable fields.
 * Equality and hashing both use all eleven fields, so the two stay consistent.
 */
package app.model

import app.ext.DateUtils2
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import java.util.Calendar
import java.util.Date

class UserCoach {
    var staffId = ""
    var facilityId = ""
    var userId = ""

    var firstName = ""
    var lastName = ""
    var email = ""
    var pictureUrl = ""
    var thumbPictureUrl = ""
    var displayFullName = ""

    var facilityItem: FacilityItem? = null
    var lastUpdate: Date? = null

    // True when there is no last update, or when the last update is before the current time
    val isRecent: Boolean
        get() {
            lastUpdate?.let {
                // Adds ten minutes to the last update, so the result is true only once that update
                // is over ten minutes old: an update at 12:00 gives false at 12:05 and true at
                // 12:15.
                val shifted = Calendar.getInstance().apply { time = it; add(Calendar.MINUTE, 10) }.time
                return shifted.before(Calendar.getInstance().time)
            }
            return true
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance never equals a subclass instance, even with
        // identical fields.
        if (javaClass != other?.javaClass) return false

        other as UserCoach

        if (staffId != other.staffId) return false
        if (facilityId != other.facilityId) return false
        if (userId != other.userId) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (pictureUrl != other.pictureUrl) return false
        if (thumbPictureUrl != other.thumbPictureUrl) return false
        if (displayFullName != other.displayFullName) return false
        if (facilityItem != other.facilityItem) return false
        if (lastUpdate != other.lastUpdate) return false

        return true
    }

    /**
     * Every field is var, so changing one after the object is placed in a hash set or map key
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = staffId.hashCode()
        result = 31 * result + facilityId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + pictureUrl.hashCode()
        result = 31 * result + thumbPictureUrl.hashCode()
        result = 31 * result + displayFullName.hashCode()
        result = 31 * result + (facilityItem?.hashCode() ?: 0)
        result = 31 * result + (lastUpdate?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "UserCoach(staffId='$staffId', facilityId='$facilityId', userId='$userId', firstName='$firstName', lastName='$lastName', email='$email', pictureUrl='$pictureUrl', thumbPictureUrl='$thumbPictureUrl', displayFullName='$displayFullName', facilityItem=$facilityItem, lastUpdate=$lastUpdate)"
    }
}
