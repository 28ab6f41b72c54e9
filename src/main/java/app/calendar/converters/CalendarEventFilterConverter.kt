package app.calendar.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter
import dv.ConverterBase

/**
 * Converts calendar event filter values to and from strings.
 */
class CalendarEventFilterConverter : ConverterBase() {

    fun timeToString(type: CalendarEventFilter.Time): String {
        return type.toString()
    }

    fun timesToString(list: List<CalendarEventFilter.Time>): String {
        return Gson().toJson(
            list.map { timeToString(it) }
        )
    }

    fun virtualTypeToString(type: CalendarEventFilter.VirtualType): String {
        return type.toString()
    }

    /**
     * valueOf throws IllegalArgumentException for a name that matches no constant, so stored
     * strings must match exactly.
     */
    fun stringToTime(type: String): CalendarEventFilter.Time {
        return CalendarEventFilter.Time.valueOf(type)
    }

    /**
     * Reverses timesToString: a JSON array of constant names, for example ["A","B"], becomes the
     * matching Time values.
     */
    fun stringToTimes(json: String): List<CalendarEventFilter.Time> {
        return Gson().fromJson<List<String>>(
            json, TimeListTypeToken().type
        ).map { stringToTime(it) }
    }

    fun stringToVirtualType(type: String): CalendarEventFilter.VirtualType {
        return CalendarEventFilter.VirtualType.valueOf(type)
    }

    /**
     * The subclass keeps the List<String> generic type at runtime so Gson can build the list.
     */
    class TimeListTypeToken: TypeToken<List<String>>()
}
