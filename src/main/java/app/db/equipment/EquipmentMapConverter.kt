/*
 * Converts equipment maps, integer lists and dates to and from stored values for Room, using Gson
 * for the collections and the base converters for dates. Null input gives null output, except for
 * stringToList.
 */
package app.db.equipment

import roomdb.BaseConverters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedList

internal class EquipmentMapConverter : BaseConverters() {

    fun toJson(equipmentMap: LinkedHashMap<String, LinkedList<Int>>?): String? =
        if (equipmentMap == null) null else Gson().toJson(equipmentMap)

    /**
     * Null or blank text reads back as null rather than an empty map.
     */
    fun fromJson(equipmentMapString: String?): LinkedHashMap<String, LinkedList<Int>>? {
        // The TypeToken keeps the generic types, so Gson builds a LinkedHashMap of LinkedLists
        // with Int values instead of its default map and number types.
        val type = EquipmentMapTypeToken().type
        return if (equipmentMapString == null || equipmentMapString.isBlank())
            null
        else
            Gson().fromJson(equipmentMapString, type)
    }

    fun listToJson(list: List<Int>?): String? = if (list == null) null else Gson().toJson(list)

    /**
     * NULL or blank text reads back as an empty list (EquipmentTags keeps a non-null list).
     */
    fun stringToList(value: String?): List<Int> =
        if (value.isNullOrBlank()) listOf() else Gson().fromJson(value, IntListTypeToken().type)

    /**
     * Delegates to BaseConverters so dates are stored the same way as elsewhere in the database.
     */
    fun dateToLong(date: Date?): Long? = dateToTimestamp(date)

    fun longToDate(value: Long?): Date? = timestampToDate(value)

    internal class IntListTypeToken : TypeToken<List<Int>>()

    internal class EquipmentMapTypeToken : TypeToken<LinkedHashMap<String, LinkedList<Int>>>()
}
