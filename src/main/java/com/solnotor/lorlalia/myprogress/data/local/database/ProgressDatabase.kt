package com.solnotor.lorlalia.myprogress.data.local.database

import android.content.Context
import androidx.room.RoomDatabase
import app.biometrics.converters.BiometricStore
import roomdb.DatabaseFactory

/**
 * Room database of the biometric categories, descriptors and measurement descriptors
 * (ProgressDatabase_Impl is its generated implementation).
 */
abstract class ProgressDatabase : RoomDatabase() {

    abstract fun getProgressDao(): BiometricStore

    companion object {
        @Volatile
        private var INSTANCE: ProgressDatabase? = null

        fun getDatabase(context: Context): ProgressDatabase {
            return INSTANCE ?: synchronized(this) {
                val databaseName = "ProgressDatabase"
                var instance = INSTANCE ?: DatabaseFactory.createDatabase(context, ProgressDatabase::class.java, databaseName)
                // Opening failed: drop the database file and build it again
                if (instance == null) {
                    context.deleteDatabase(databaseName)
                    instance = DatabaseFactory.createDatabase(context, ProgressDatabase::class.java, databaseName, true)
                }
                instance!!.also { INSTANCE = it }
            }
        }
    }
}
