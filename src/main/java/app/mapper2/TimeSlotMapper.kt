package app.mapper2

import app.ext.DateFormatUtils
import com.solnotor.lorlalia.sdk.android.core.model.AvailabilitySlot
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

// day is encoded as yyyyMMdd; each slot's start time is applied to that date
internal fun List<AvailabilitySlot>.mapSlotsForDay(day:Int):List<Date> {
    val res = ArrayList<Date>()
    // The date is parsed once and shared, since applyStartTime copies it into a fresh Calendar and
    // never changes it.
    val resultDate = DateFormatUtils.parse(day.toString(), "yyyyMMdd")
    forEach { slot->
        val startTime = slot.applyStartTime(resultDate)
        res.add(startTime)
    }
    return res
}

internal fun AvailabilitySlot.applyStartTime(date:Date):Date {
    // Seconds are left as parsed, which is zero for a yyyyMMdd date, so 9:30 on 20240105 gives
    // 09:30:00.000 that day.
    val c2 = Calendar.getInstance()
    c2.time = date
    c2.set(Calendar.HOUR_OF_DAY, this.startHour.toInt())
    c2.set(Calendar.MINUTE, this.startMinutes.toInt())
    c2.set(Calendar.MILLISECOND, 0)
    return c2.time
}

/** The call form ServiceStorage and AvailabilityToResource use. */
object TimeSlotMapper {
    fun mapSlotsForDay(slots: List<AvailabilitySlot>, day: Int): List<Date> = slots.mapSlotsForDay(day)
}
