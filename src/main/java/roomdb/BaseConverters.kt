package roomdb

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Room type converters shared by the app's databases: dates as epoch milliseconds and string maps
 * as Gson JSON. A null value stays NULL in the column.
 */
open class BaseConverters {

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun timestampToDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun extendedDataToJson(value: Map<String, String>?): String? =
        if (value == null) null else Gson().toJson(value)

    /**
     * NULL or blank text reads back as an empty map.
     */
    @TypeConverter
    fun jsonToExtendedData(value: String?): MutableMap<String, String> =
        if (value.isNullOrBlank()) mutableMapOf()
        else Gson().fromJson(value, object : TypeToken<MutableMap<String, String>>() {}.type)
}
