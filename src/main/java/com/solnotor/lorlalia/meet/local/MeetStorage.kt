/*
 * Wraps the shared MeetDatabase to read and store heart rate points by external workout id and to
 * wipe them.
 */
package com.solnotor.lorlalia.meet.local

import android.content.Context
import com.solnotor.lorlalia.meet.database.MeetDatabase
import app.heartrate.HeartRatePoint
import app.storage2.Clearable

/**
 * Provide the way of storing meet data
 */
class MeetStorage(context: Context) : Clearable {

    private val database: MeetDatabase
    init {
        database = MeetDatabase.getDatabase(context)
    }

    suspend fun getHearRatePoints(externalId: String): List<HeartRatePoint> {
        return database.meetDao().getHeartRatePoints(externalId)
    }

    suspend fun addHRValue(hrData: HeartRatePoint) {
        database.meetDao().insertHeartRate(hrData)
    }

    override fun clear() {
        // Empties every table of the shared database instance, so other holders of that same
        // instance lose their rows too.
        database.clearAllTables()
    }

}
