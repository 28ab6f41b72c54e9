/*
 * Keeps one process-wide UserProfileDatabase built through DatabaseFactory, with four abstract
 * data-source properties that Room implements. getDatabase creates the instance lazily under a
 * lock. If the first attempt returns null, getDatabase deletes the stored database, losing its
 * contents, and retries once.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import android.content.Context
import androidx.room.RoomDatabase
import roomdb.DatabaseFactory
import lorlalia.sync.ActivityDataSource
import lorlalia.sync.ItemDataSource
import lorlalia.sync.SingleItemDataSource
import lorlalia.sync.UserDataSource

abstract class UserProfileDatabase : RoomDatabase() {

    abstract val profileDao: ActivityDataSource

    abstract val facilityDao: SingleItemDataSource

    abstract val actionPlanDao: ItemDataSource

    abstract val feedbackDao: UserDataSource

    companion object {
        @Volatile
        private var INSTANCE: UserProfileDatabase? = null

        fun getDatabase(context: Context) = INSTANCE ?: synchronized(this) {
            // This second check inside the lock means that threads which all missed the first
            // check still create only one instance.
            INSTANCE?.let { return@synchronized it }

            var db: UserProfileDatabase? = DatabaseFactory.createDatabase(
                context,
                UserProfileDatabase::class.java,
                "UserProfileDatabase",
                allowMainThreadQueries = true
            )

            // If opening fails, delete the database file and open it again
            if (db == null) {
                context.deleteDatabase("UserProfileDatabase")
                db = DatabaseFactory.createDatabase(
                    context,
                    UserProfileDatabase::class.java,
                    "UserProfileDatabase",
                    true,
                    allowMainThreadQueries = true
                )
            }

            // If the retry also returns null, db!! throws and INSTANCE stays null, so a later call
            // tries again.
            INSTANCE = db!!
            return@synchronized INSTANCE!!
        }
    }

}
