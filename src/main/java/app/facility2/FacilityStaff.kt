/*
 * Holds a facility staff member's profile fields. isStale reports true when lastUpdate is null, or
 * when a copy shifted by DateUtils2.add with Calendar.DATE and 1 is before now.
 */
package app.facility2

import app.ext.DateUtils2
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityUser
import java.util.Calendar
import java.util.Date

data class FacilityStaff (
    var id: String = "",
    var userId: String = "",
    var user: FacilityUser? = null,
    var description: String = "",
    var facilityId: String = "",
    var mainPicture: String = "",
    var payOff: String = "",
    var lastUpdate: Date? = null
) {
    /**
     * Stale when lastUpdate is null or more than a day before now.
     */
    fun isStale(): Boolean {
        // Working on a copy keeps the stored lastUpdate from being touched by DateUtils2.add.
        lastUpdate?.let { Date(it.time) }?.let { cal ->
            DateUtils2.add(cal, Calendar.DATE, 1)
            return cal.before(Calendar.getInstance().time)
        }
        return true
    }
}
