/*
 * Opens the "hr_points_workout.db" SQLite database at version 1 and shares one helper across
 * callers by counting them. Callers must pair each acquire() with a release(). The last release
 * closes the helper and drops it, and the next acquire opens a new one. onCreate builds the point
 * table and the sync-status table, and onUpgrade drops both and recreates them.
 */
package heartrate.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WorkoutDbHelper extends SQLiteOpenHelper {

    /**
     * Number of acquire calls not yet matched by a release. Changed only inside the synchronized
     * static methods.
     */
    private static int openCount = 0;
    private static WorkoutDbHelper instance;

    public WorkoutDbHelper(Context context) {
        super(context, "hr_points_workout.db", null, 1);
    }

    /**
     * The count never goes below zero. A release without a matching acquire still closes an open
     * helper once the count is zero.
     */
    public final static synchronized void release() {
        if (openCount > 0)
        {
            openCount--;
        }

        if (openCount == 0 && instance != null)
        {
            instance.close();
            instance = null;
        }
    }

    /**
     * Only the context from the first acquire is used while the helper stays open.
     */
    public final static synchronized WorkoutDbHelper acquire(Context ctx) {
        if (instance == null)
            instance = new WorkoutDbHelper(ctx);

        // One more user of the shared helper; release() closes it when the count drops to zero
        openCount++;

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + HeartRatePathRepository.HR_POINTS_TABLE + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "idcr INTEGER NOT NULL," +
                "partition_date INTEGER NOT NULL," +
                "timestamp INTEGER NOT NULL," +
                "timestampText TEXT NOT NULL," +
                "heart_rate INTEGER NOT NULL," +
                "duration INTEGER NOT NULL" +
                ")");

        // A row inserted without a timestamp gets -1, the same value getSyncTimestamp returns when
        // no row exists.
        db.execSQL("CREATE TABLE " + HeartRatePathRepository.SYNC_STATUS_TABLE + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "idcr INTEGER NOT NULL," +
                "partition_date INTEGER NOT NULL," +
                "timestamp INTEGER NOT NULL DEFAULT -1" +
                ")");
    }

    /**
     * Every stored point and every sync record is deleted on any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + HeartRatePathRepository.HR_POINTS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + HeartRatePathRepository.SYNC_STATUS_TABLE);
        onCreate(db);
    }
}
