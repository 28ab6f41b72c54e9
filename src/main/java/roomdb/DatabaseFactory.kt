package roomdb

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Builds the app's Room databases. Returns null when the database file can't be opened, so the
 * callers can delete it and build it again with allowDestructiveMigration.
 */
object DatabaseFactory {

    fun <T : RoomDatabase> createDatabase(
        context: Context,
        klass: Class<T>,
        databaseName: String,
        allowDestructiveMigration: Boolean = false,
        allowMainThreadQueries: Boolean = false
    ): T? {
        return try {
            val builder = Room.databaseBuilder(context.applicationContext, klass, databaseName)
            if (allowDestructiveMigration) {
                builder.fallbackToDestructiveMigration()
            }
            if (allowMainThreadQueries) {
                builder.allowMainThreadQueries()
            }
            val database = builder.build()
            // Opening here runs the schema validation and migrations now, not on the first query
            database.openHelper.writableDatabase
            database
        } catch (e: Exception) {
            Log.e("DatabaseFactory", "Cannot open $databaseName", e)
            null
        }
    }
}
