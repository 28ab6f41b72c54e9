package dv

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Shared Room type conversions of the filter columns: dates as epoch milliseconds and string lists
 * as JSON arrays (null stays null both ways).
 */
open class ConverterBase {

    fun dateToTimestamp(date: Date?): Long? = date?.time

    fun timestampToDate(value: Long?): Date? = value?.let { Date(it) }

    fun listToString(list: List<String>?): String? = list?.let { Gson().toJson(it) }

    fun stringToList(json: String?): List<String> =
        json?.let { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) } ?: ArrayList()
}
