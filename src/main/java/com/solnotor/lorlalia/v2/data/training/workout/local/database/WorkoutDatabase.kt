package com.solnotor.lorlalia.v2.data.training.workout.local.database

import android.content.Context
import androidx.room.RoomDatabase
import roomdb.DatabaseFactory
import app.db.equipment.EquipmentSetup

abstract class WorkoutDatabase : RoomDatabase() {

    abstract  val workoutDao: EquipmentSetup

    companion object {
        /**
         * Volatile lets the unlocked null check see an instance published by another thread.
         */
        @Volatile
        private var INSTANCE: WorkoutDatabase? = null

        fun getDatabase(context: Context): WorkoutDatabase {
            // INSTANCE is checked again inside the lock, so a caller that loses the race gets the
            // database the first one built.
            return INSTANCE ?: let {
                synchronized(this) {
                    val databaseName = "WorkoutDatabase"
                    var instance = INSTANCE ?: DatabaseFactory.createDatabase(
                        context,
                        WorkoutDatabase::class.java,
                        databaseName
                    )

                    // Opening failed: drop the database file and create it again
                    if (instance == null) {
                        // Deleting the file drops all stored workout data before the second
                        // create, which passes true as its extra argument.
                        context.deleteDatabase(databaseName)
                        instance = DatabaseFactory.createDatabase(
                            context,
                            WorkoutDatabase::class.java,
                            databaseName,
                            true
                        )
                    }

                    // Throws NullPointerException if the second create also returns null, and
                    // INSTANCE stays unset.
                    INSTANCE = instance!!
                    instance
                }
            }
        }
    }
}
