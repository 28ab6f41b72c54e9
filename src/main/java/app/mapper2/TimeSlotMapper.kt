package app.mapper2

import com.solnotor.lorlalia.sdk.android.core.model.AvailabilitySlot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Turns a day's availability slots into the start times they stand for.
 */
object TimeSlotMapper {

    /**
     * [day] is the day as yyyyMMdd (DateUtils2.toDateInt); each slot gives one date on that day at
     * its start hour and minutes, in slot order.
     */
    @JvmStatic
    fun mapSlotsForDay(slots: List<AvailabilitySlot>, day: Int): List<Date> {
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat("yyyyMMdd", Locale.US).parse(day.toString())!!
        return slots.map {
            calendar.set(Calendar.HOUR_OF_DAY, it.startHour ?: 0)
            calendar.set(Calendar.MINUTE, it.startMinutes ?: 0)
            calendar.time
        }
    }
}
