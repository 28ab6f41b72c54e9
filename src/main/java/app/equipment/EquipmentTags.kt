/*
 * Holds tag lists keyed by string and a last-update time, and reports whether that data is older
 * than a month.
 */
package app.equipment

import java.util.Calendar
import java.util.Date
import java.util.LinkedList

data class EquipmentTags(val id: Int = 1,
                    val tags: LinkedHashMap<String, LinkedList<Int>> = LinkedHashMap(),
                    val strengthEqCodesWithActiveNFC: List<Int> = listOf(),
                    val lastUpdate: Date? = null){
    /**
     * A null lastUpdate counts as outdated. An update on the 10th stays current until the 10th of
     * the next month.
     */
    fun isOutdated():Boolean{
        return lastUpdate?.let {
            val expiry = Calendar.getInstance()
            expiry.time = it
            expiry.add(Calendar.MONTH, 1)
            expiry.time.before(Calendar.getInstance().time)
        } ?: true
    }
}
