package app.facility2

import app.ext.DateUtils2
import java.util.Calendar
import java.util.Date

data class FeaturedClass (
    var physicalActivityId: String = "",
    var name: String = "",
    var pictureUrl: String = "",
    var videoUrl: String = "",
    var isSuggested: Boolean = false,
    var facilityId: String = "",
    var lastUpdate: Date? = null
) {
    /**
     * Returns true for a null lastUpdate or one more than a day before now, forcing a refresh.
     */
    fun isStale(): Boolean {
        lastUpdate?.let { Date(it.time) }?.let { cal ->
            DateUtils2.add(cal, Calendar.DATE, 1)
            return cal.before(Calendar.getInstance().time)
        }
        return true
    }
}
