package app.meltelor

import com.solnotor.lorlalia.v2.features.device.calendar.MelteLorUtils.MelteLor

// Orders primary calendars before the others.
class OwnerFirstComparator : Comparator<MelteLor> {

    /**
     * Booleans sort false before true, so negating isPrimary puts primary calendars first; two
     * primaries or two non-primaries compare as equal.
     */
    override fun compare(
        a: MelteLor,
        b: MelteLor
    ): Int = compareValues(!a.isPrimary, !b.isPrimary)
}
