/*
 * Records one visit to a facility, with check-in and check-out times and a partition value.
 */
package app.facility2

import android.text.format.DateUtils
import java.util.Calendar
import java.util.Date

data class FacilityVisitLog(
    var facilityId: String = "",
    var chainFacilityId: String = "",
    var facilityName: String = "",
    var checkInDate: Date? = null,
    var checkOutDate: Date? = null,
    var partitionDate: Int = 0,
    var lastUpdate: Date? = null
) {
    fun isCheckedInNow(): Boolean {
        val cin = checkInDate ?: return false
        if (DateUtils.isToday(cin.time)) {
            val cout = checkOutDate
            val now = Calendar.getInstance().time
            // A missing check-out counts as still open, because now is compared with the current
            // time. Check-ins not made today always give false.
            return now >= cin && now <= (cout ?: Calendar.getInstance().time)
        }
        return false
    }
}
