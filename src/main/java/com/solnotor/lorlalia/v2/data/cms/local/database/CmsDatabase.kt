/*
 * Holds one shared Room database exposing the CMS DAO, created on first request and rebuilt once
 * from scratch if opening fails.
 */
package com.solnotor.lorlalia.v2.data.cms.local.database

import android.content.Context
import androidx.room.RoomDatabase
import cms.CmsDao
import roomdb.DatabaseFactory

abstract class CmsDatabase : RoomDatabase() {

    abstract val cmsDao: CmsDao

    companion object {
        @Volatile
        private var instance: CmsDatabase? = null

        fun getInstance(context: Context) = instance ?: synchronized(this) {
            val dbName = "CmsDatabase"
            // The null check under the lock keeps a waiting thread from building a second
            // instance, and !! throws if the rebuild fails too.
            instance ?: (DatabaseFactory.createDatabase(context, CmsDatabase::class.java, dbName) ?: run {
                // Opening failed: drop the stored database and build it again
                context.deleteDatabase(dbName)
                DatabaseFactory.createDatabase(context, CmsDatabase::class.java, dbName, true)
            })!!.also { instance = it }
        }
    }
}
