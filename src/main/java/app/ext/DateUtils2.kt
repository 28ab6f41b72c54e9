package app.ext

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers on java.util.Date in the device's default time zone. The add/set helpers change the
 * given date in place (callers clone first where the original must stay); the start/end helpers
 * return new dates. Day numbers (partition dates) are yyyyMMdd integers, e.g. 20240305.
 */
object DateUtils2 {

    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun now(): Date = Date()

    @JvmStatic
    @JvmOverloads
    fun format(date: Date, pattern: String = DATE_TIME_PATTERN): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    @JvmStatic
    @JvmOverloads
    fun formatDate(date: Date, pattern: String = DATE_PATTERN): String = format(date, pattern)

    /** The date in the device's short date format (its locale and 12/24h settings). */
    @JvmStatic
    fun formatDate(date: Date, context: Context): String = DateFormat.getDateFormat(context).format(date)

    @JvmStatic
    fun toIntDate(date: Date): Int = format(date, "yyyyMMdd").toInt()

    @JvmStatic
    fun toDateInt(date: Date): Int = toIntDate(date)

    @JvmStatic
    fun toPartitionDate(date: Date): Int = toIntDate(date)

    @JvmStatic
    fun toTimestamp(date: Date): Long = date.time

    /** Moves [date] by [amount] units of the Calendar [field], in place. */
    @JvmStatic
    fun add(date: Date, field: Int, amount: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(field, amount)
        date.time = calendar.timeInMillis
    }

    @JvmStatic
    fun addToDate(date: Date, field: Int, amount: Int) = add(date, field, amount)

    @JvmStatic
    fun addDays(date: Date, days: Int) = add(date, Calendar.DATE, days)

    /** Sets the time of day of [date] to [hour]:[minute]:00.000, in place. */
    @JvmStatic
    fun setTimeOfDay(date: Date, hour: Int, minute: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        date.time = calendar.timeInMillis
    }

    @JvmStatic
    fun getField(date: Date, field: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(field)
    }

    @JvmStatic
    fun getCalendarField(date: Date, field: Int): Int = getField(date, field)

    /** Calendar.DAY_OF_WEEK of the date: 1 (Sunday) to 7 (Saturday). */
    @JvmStatic
    fun dayOfWeek(date: Date): Int = getField(date, Calendar.DAY_OF_WEEK)

    /** A new date at 00:00:00.000 of the given date's day. */
    @JvmStatic
    fun getStartOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /** A new date at 23:59:59.999 of the given date's day. */
    @JvmStatic
    fun getEndOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = getStartOfDay(date)
        calendar.add(Calendar.DATE, 1)
        calendar.add(Calendar.MILLISECOND, -1)
        return calendar.time
    }

    @JvmStatic
    fun startOfDay(date: Date): Date = getStartOfDay(date)

    @JvmStatic
    fun endOfDay(date: Date): Date = getEndOfDay(date)

    @JvmStatic
    fun getStart(date: Date): Date = getStartOfDay(date)

    @JvmStatic
    fun getEnd(date: Date): Date = getEndOfDay(date)

    @JvmStatic
    fun truncateTime(date: Date): Date = getStartOfDay(date)

    @JvmStatic
    fun startPartitionDate(date: Date): Date = getStartOfDay(date)

    @JvmStatic
    fun endPartitionDate(date: Date): Date = getEndOfDay(date)

    /**
     * Calendar days from [date2] to [date1] (negative when date1 is the earlier day); the times of
     * day don't count, so Monday 23:00 to Wednesday 01:00 is 2.
     */
    @JvmStatic
    fun daysBetween(date1: Date, date2: Date): Int {
        val millis = getStartOfDay(date1).time - getStartOfDay(date2).time
        // Rounded, because a day across a daylight-saving change is 23 or 25 hours long.
        return Math.round(millis / (24.0 * 60 * 60 * 1000)).toInt()
    }
}
