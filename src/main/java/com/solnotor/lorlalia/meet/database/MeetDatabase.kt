/*
 * Room database holding HeartRatePoint rows, shared as one lazily opened instance per process,
 * with a DAO to read points by external workout id and to insert them.
 */
package com.solnotor.lorlalia.meet.database

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import app.heartrate.HeartRatePoint
import roomdb.DatabaseFactory

@Database(entities = [HeartRatePoint::class], version = 2, exportSchema = false)
abstract class MeetDatabase : RoomDatabase() {

    abstract fun meetDao(): MeetDao

    companion object {
        /**
         * Volatile so the fast-path read outside the lock sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: MeetDatabase? = null

        fun getDatabase(context: Context): MeetDatabase {
            instance?.let { return it }

            return synchronized(this) {
                var instance: MeetDatabase? =
                        DatabaseFactory.createDatabase(context, MeetDatabase::class.java, "MeetDatabase")

                // A null result from the factory triggers deleting the database file and a second
                // creation attempt with the extra flag.
                if (instance == null) {
                    // The existing database could not be opened: recreate it from scratch
                    context.deleteDatabase("MeetDatabase")
                    instance =
                            DatabaseFactory.createDatabase(context, MeetDatabase::class.java, "MeetDatabase", true)
                }
                // Stores into the companion field, which the local variable of the same name
                // shadows here.
                MeetDatabase.instance = instance!!
                instance!!
            }
        }

    }

    @Dao
    abstract class MeetDao {
        @Query("SELECT * FROM HeartRatePoint WHERE externalWorkoutId =:externalId")
        abstract suspend fun getHeartRatePoints(externalId: String): List<HeartRatePoint>

        /**
         * A point whose primary key already exists overwrites the stored row.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        abstract suspend fun insertHeartRate(hrData: HeartRatePoint)
    }

}
