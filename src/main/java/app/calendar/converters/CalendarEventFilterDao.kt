/*
 * Declares the storage contract for CalendarEventFilter records: listing them all, fetching the
 * active one, finding or deleting by name, finding by type, and inserting; each single lookup
 * declares a non-null result.
 */
package app.calendar.converters

import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter

/**
 * Data access for [CalendarEventFilter] entries.
 */
abstract class CalendarEventFilterDao {

    abstract fun getAll(): List<CalendarEventFilter>

    abstract fun getActive(): CalendarEventFilter

    abstract fun findByName(name: String): CalendarEventFilter

    abstract fun deleteByName(name: String)

    abstract fun findByType(
        type: String
    ): CalendarEventFilter

    abstract fun insert(filter: CalendarEventFilter)
}
