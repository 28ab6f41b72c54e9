package app.meltelor

import com.solnotor.lorlalia.v2.features.device.calendar.MelteLorUtils.MelteLor as CalendarInfo

// Orders primary calendars before the others.
class OwnerFirstComparator : Comparator<CalendarInfo> {

    /**
     * Booleans sort false before true, so negating isPrimary puts primary calendars first; two
     * primaries or two non-primaries compare as equal.
     */
    override fun compare(
        a: CalendarInfo,
        b: CalendarInfo
    ): Int = compareValues(!a.isPrimary, !b.isPrimary)
}
