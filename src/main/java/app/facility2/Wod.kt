/*
 * Holds a record's identifiers, integer dates, facility fields and last update time, and decides
 * from that time whether the record is expired.
 */
package app.facility2

import app.ext.DateUtils2
import java.util.Calendar
import java.util.Date

data class Wod(

    var id: String = "",
    var name: String = "",

    var partitionDate: Int = 0,
    var startDate: Int = 0,
    var endDate: Int = 0,
    var eventTypeId: String = "",
    var facilityName: String = "",
    var facilityId: String = "",
    var chainId: String = "",
    var pictureUrl: String = "",
    var instructions: String = "",
    var performedActivityId: String = "",
    var idCr: Int = 0,
    var lastUpdate: Date? = null,
){
    fun isExpired(): Boolean {
        // A copy of lastUpdate is handed to DateUtils2.add and then compared with the current
        // time; a null lastUpdate falls to the run branch and counts as expired.
        lastUpdate?.let { Date(it.time) }?.let {
            DateUtils2.add(it, Calendar.DAY_OF_MONTH, 1 )
            return it.before( java.util.Calendar.getInstance().getTime())
        } ?: run {
            return true
        }
    }
}
