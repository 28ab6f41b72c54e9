package app.equipment

import app.ext.add
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

data class EquipmentTags(val id: Int = 1,
                    val tags: LinkedHashMap<String, LinkedList<Int>> = LinkedHashMap(),
                    val strengthEqCodesWithActiveNFC: List<Int> = listOf(),
                    val lastUpdate: Date? = null){
    /**
     * With no lastUpdate, the tags always count as outdated.
     */
    fun isOutdated():Boolean{
        return lastUpdate?.let {
            it.add(Calendar.MONTH, 1)
            it.before(Calendar.getInstance().time)
        } ?: true
    }
}
