/*
 * Keeps one process-wide Room database for calendar event filters, built lazily through
 * DatabaseFactory and reached through its filter DAO.
 */
package com.solnotor.lorlalia.v2.data.calendar.local.database

import android.content.Context
import androidx.room.RoomDatabase
import app.calendar.converters.CalendarEventFilterDao
import roomdb.DatabaseFactory

abstract class FiltersDatabase : RoomDatabase() {
    abstract fun getFiltersDao(): CalendarEventFilterDao

    companion object {
        @Volatile
        private var instance: FiltersDatabase? = null
        fun getDatabase(context: Context): FiltersDatabase {
            // The unlocked read of the volatile field serves the common case, and the re-check
            // inside the lock stops two threads that both saw null from building two instances.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                val key = "FiltersDatabase"
                val databaseS1 = DatabaseFactory.createDatabase(context, FiltersDatabase::class.java, key)
                    ?: run {
                        // Opening failed: drop the stored database and build it again
                        context.deleteDatabase(key)
                        DatabaseFactory.createDatabase(context, FiltersDatabase::class.java, key, true)
                    }

                // The !! throws if the rebuild also returned null, so null is never stored.
                databaseS1!!.also { instance = it }
            }
        }
    }
}
