/*
 * Provides one process-wide Room database of facility profiles, created on the first getDatabase
 * call and cached in INSTANCE. The fast path reads INSTANCE without locking. Creation runs inside
 * synchronized(this), so concurrent first callers build the database only once.
 */
package com.solnotor.lorlalia.v2.data.facility.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import `in`.FacilityDao
import roomdb.DatabaseFactory

@Database(
    entities = [FacilityPublicProfile::class], version = 5, exportSchema = true
)
@TypeConverters(FacilityConverters::class)
abstract class FacilityDatabase : RoomDatabase() {

    abstract fun getFacilityDao(): FacilityDao

    companion object {
        @Volatile
        private var INSTANCE: FacilityDatabase? = null

        fun getDatabase(context: Context): FacilityDatabase {
            return INSTANCE ?: synchronized(this) {
                var instance = INSTANCE ?:
                    DatabaseFactory.createDatabase(context, FacilityDatabase::class.java, "FacilityDatabase")
                // The existing database could not be opened: drop it and rebuild destructively
                if (instance == null) {
                    // Deleting the file discards every stored profile before the rebuild.
                    context.deleteDatabase("FacilityDatabase")
                    instance = DatabaseFactory.createDatabase(
                        context = context,
                        klass = FacilityDatabase::class.java,
                        databaseName = "FacilityDatabase",
                        allowDestructiveMigration = true
                    )

                }
                // Throws NullPointerException if the rebuild also returns null.
                instance!!.also { INSTANCE = it }
            }
        }
    }

}
