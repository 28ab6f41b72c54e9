package com.solnotor.lorlalia.v2.data.calendar.local

import android.content.Context
import app.calendar.converters.CalendarEventFilterConverter
import app.storage2.Clearable
import com.solnotor.lorlalia.v2.data.calendar.local.database.FiltersDatabase
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter

/**
 * Local store for calendar event filters, backed by the shared FiltersDatabase instance; clearing
 * it goes through the database.
 */
class FiltersStorage(context: Context) : Clearable {
    private val database = FiltersDatabase.getDatabase(context)
    override fun clear() {
        database.clearAllTables()
    }

    /**
     * Looks up by facility id through the DAO's findByName, which matches the stored list of
     * facility ids, so the default filter is the one stored for that facility alone.
     */
    fun getDefaultFilter(facilityId: String): CalendarEventFilter? {
        return database.getFiltersDao().findByName(CalendarEventFilterConverter().listToString(listOf(facilityId))!!)
    }

    fun getFilter(filterId: String): CalendarEventFilter? {
        return database.getFiltersDao().findByType(filterId)
    }

    fun getFilters(): List<CalendarEventFilter> {
        return database.getFiltersDao().getAll()
    }

    fun getLastAppliedFilter(): CalendarEventFilter? {
        return database.getFiltersDao().getActive()
    }

    fun insertFilter(facilityFilter: CalendarEventFilter) {
        database.getFiltersDao().insert(facilityFilter)
    }

    /**
     * Deletes through deleteByName, keyed by the same id passed in here.
     */
    fun removeFilter(filterId: String) {
        database.getFiltersDao().deleteByName(filterId)
    }
}
