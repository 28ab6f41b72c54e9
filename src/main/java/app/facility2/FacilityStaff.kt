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
     * Stale when lastUpdate is null or earlier than now, so a record with a past timestamp is
     * always refetched.
     */
    fun isStale(): Boolean {
        lastUpdate?.let { cal ->
            DateUtils2.add(lastUpdate!!, Calendar.DATE, 1)
            return cal.before(Calendar.getInstance().time)
        }
        return true
    }
}
