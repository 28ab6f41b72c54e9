/*
 * Compares the negated primary flags, so primary calendars (false) sort before the others (true).
 */
package app.meltelor

import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils.DeviceCalendar

// Orders primary calendars before the others.
class OwnerFirstComparator : Comparator<DeviceCalendar> {

    override fun compare(
        a: DeviceCalendar,
        b: DeviceCalendar
    ): Int = compareValues(!a.isPrimary, !b.isPrimary)
}
