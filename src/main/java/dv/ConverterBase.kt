package dv

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import roomdb.BaseConverters

/**
 * Room converters shared by the filter database: the base's dates and maps, and string lists as
 * Gson JSON (NULL or blank reads back as an empty list).
 */
open class ConverterBase : BaseConverters() {

    fun listToString(list: List<String>?): String? = if (list == null) null else Gson().toJson(list)

    fun stringToList(value: String?): List<String> =
        if (value.isNullOrBlank()) ArrayList() else Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)
}
