/*
 * Stores heart-rate points in SQLite and records, per activity, whether those points have been
 * synced. One instance per process keeps the application context. Each method takes the shared
 * WorkoutDbHelper with acquire() and gives it back with release() in a finally block, so the
 * database closes when no method is using it. Points go to HR_POINTS_TABLE and sync state goes to
 * SYNC_STATUS_TABLE. Both are keyed by activity id in the column idcr, and the activity type is
 * stored in the column partition_date.
 */
package heartrate.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnotor.lorlalia.sdk.android.training.model.HrSample;
import com.solnotor.sdk.btleheartrate.BleHeartRatePathPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartRatePathRepository {

    private static HeartRatePathRepository instance;

    private Context appContext;

    /**
     * Stores the application context rather than the one passed in, so the singleton does not hold
     * on to a short-lived context.
     */
    HeartRatePathRepository(Context context)
    {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Only the context from the
     * first call is used; later arguments are ignored.
     */
    public static final synchronized HeartRatePathRepository getInstance(Context context) {

        if (instance == null)
            instance = new HeartRatePathRepository(context);

        return instance;
    }

    /**
     * Writes every point in one transaction, so if an insert throws, endTransaction runs without
     * the success mark and none of the rows are kept. A point's duration is copied as given.
     */
    public boolean insertPathPoints(final List<BleHeartRatePathPoint> points, int activityId, int activityTypeId)
    {
        // The quoted spaces are literal separators, so timestampText holds the date, the time and
        // the zone offset separated by single spaces.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd" +
                "' '" + "HH:mm:ss" +
                "' '" + "ZZZZZ");

        WorkoutDbHelper workoutDb = WorkoutDbHelper.acquire(appContext);
        SQLiteDatabase db = workoutDb.getWritableDatabase();
        db.beginTransaction();

        try {

            for (BleHeartRatePathPoint hrPoint : points) {
                ContentValues values = new ContentValues();

                values.put("idcr", activityId);
                values.put("partition_date", activityTypeId);

                values.put("timestamp", hrPoint.getTimestamp().getTime());
                values.put("timestampText", dateFormat.format(hrPoint.getTimestamp()));
                values.put("heart_rate", hrPoint.getHeartRate());
                values.put("duration", hrPoint.getDuration());

                db.insert(HR_POINTS_TABLE, null, values);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            WorkoutDbHelper.release();
        }

        return true;
    }

    /**
     * Returns false and leaves the database untouched for a null or empty list. Duration is not
     * read from the samples but derived from the gaps between them: the first sample gets 1000,
     * and each later one gets its timestamp minus the previous one. For samples at 10000, 11500
     * and 13000 ms, the durations are 1000, 1500 and 1500.
     */
    public boolean insertTrainingPoints(final List<HrSample> points, int activityId, int activityTypeId)
    {
        boolean first = true;
        long previousTimestamp = 0;

        if (points != null && points.size() != 0) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd" +
                    "' '" + "HH:mm:ss" +
                    "' '" + "ZZZZZ");

            WorkoutDbHelper workoutDb = WorkoutDbHelper.acquire(appContext);
            SQLiteDatabase db = workoutDb.getWritableDatabase();
            db.beginTransaction();

                try {
                    // Seeded from the first sample. Its own duration is fixed at 1000, so the seed
                    // is only used for the second sample.
                    previousTimestamp = points.get(0).getTimestamp().getTime();

                    for (HrSample hrPoint : points) {
                        ContentValues values = new ContentValues();

                        values.put("idcr", activityId);
                        values.put("partition_date", activityTypeId);

                        values.put("timestamp", hrPoint.getTimestamp().getTime());
                        values.put("timestampText", dateFormat.format(hrPoint.getTimestamp()));
                        values.put("heart_rate", hrPoint.getHeartRate());

                        if (first) {
                            values.put("duration", 1000);
                            first = false;
                        } else
                            values.put("duration", hrPoint.getTimestamp().getTime() - previousTimestamp);

                        db.insert(HR_POINTS_TABLE, null, values);

                        previousTimestamp = hrPoint.getTimestamp().getTime();
                    }

                    db.setTransactionSuccessful();

                } finally {
                    db.endTransaction();
                    WorkoutDbHelper.release();
                }

            return true;
        }

        return false;
    }

    /**
     * -2 is the marker that markSyncDisabled writes.
     */
    public boolean isSyncDisabled(int activityId)
    {
        return getSyncTimestamp(activityId) == -2;
    }

    public boolean isSynced(int activityId)
    {
        // If the activity was synced, in the sync status table there will be a timestamp which is
        // higher than 0

        long ts = getSyncTimestamp(activityId);

        // Both -1 (no row) and -2 (sync disabled) count as not synced.
        return (ts > 0);
    }

    /**
     * Removes every point whose idcr equals activityId, inside a transaction.
     */
    public boolean deletePathPoints(int activityId, int activityTypeId)
    {
        WorkoutDbHelper workoutDb = WorkoutDbHelper.acquire(appContext);
        SQLiteDatabase db = workoutDb.getWritableDatabase();
        db.beginTransaction();

        try {

            db.delete(HR_POINTS_TABLE, "idcr" + "=?", new String[] { String.valueOf(activityId) });

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
            WorkoutDbHelper.release();
        }

        return true;
    }

    /**
     * Looks up columns by name, so the cursor must include timestamp, heart_rate and duration;
     * getPathPoints queries all columns.
     */
    public static BleHeartRatePathPoint cursorToPathPoint(Cursor cursor)
    {
        return new BleHeartRatePathPoint()
                .setTimestamp(new Date(cursor.getLong(cursor.getColumnIndex("timestamp"))))
                .setHeartRate(cursor.getInt(cursor.getColumnIndex("heart_rate")))
                .setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
    }

    /**
     * Returns the activity's points in ascending timestamp order, or an empty list if there are
     * none. The cursor is closed before the helper is released.
     */
    public List<BleHeartRatePathPoint> getPathPoints(int activityId)
    {
        try {
            WorkoutDbHelper workoutDb = WorkoutDbHelper.acquire(appContext);
            SQLiteDatabase db = workoutDb.getReadableDatabase();

            Cursor cursor = db.query(HeartRatePathRepository.HR_POINTS_TABLE, null,
                    "idcr" + "=?",
                    new String[]{String.valueOf(activityId)}, null, null,
                    "timestamp");

            try {

                List<BleHeartRatePathPoint> points = new ArrayList<BleHeartRatePathPoint>();

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    BleHeartRatePathPoint point = cursorToPathPoint(cursor);

                    points.add(point);

                    cursor.moveToNext();
                }

                return points;

            } finally {
                cursor.close();
            }
        } finally {
            WorkoutDbHelper.release();
        }
    }

    /**
     * Reads the timestamp from the first matching row. Returns -1 when the activity has no row.
     */
    public long getSyncTimestamp(int activityId)
    {
        Cursor cursor = null;

        try {
            WorkoutDbHelper workoutDb = WorkoutDbHelper.acquire(appContext);
            SQLiteDatabase db = workoutDb.getReadableDatabase();

            cursor = db.query(HeartRatePathRepository.SYNC_STATUS_TABLE,
                    null,
                    "idcr" + "=?", new String[] { String.valueOf(activityId) },
                    null,
                    null,
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                return cursor.getLong(cursor.getColumnIndex("timestamp"));
            }
        } finally {

            if (cursor != null)
                cursor.close();

            WorkoutDbHelper.release();
        }

        return -1;
    }

    /**
     * Records the current time in milliseconds, which is always above 0, so isSynced then returns
     * true.
     */
    public void markSynced(int activityId, int activityTypeId)
    {
        updateSyncStatus(activityId, activityTypeId, new Date().getTime());
    }

    public void markSyncDisabled(int activityId, int activityTypeId)
    {
        updateSyncStatus(activityId, activityTypeId, -2);
    }

    /**
     * Inserts a row only when isSynced is false, so a timestamp that is already positive is never
     * replaced. isSynced acquires and releases the helper again while this method still holds it.
     * The count goes from 1 to 2 and back to 1, so the database stays open during the transaction.
     */
    public void updateSyncStatus(int activityId, int activityTypeId, long timestamp)
    {
        WorkoutDbHelper workoutDb = WorkoutDbHelper.acquire(appContext);
        SQLiteDatabase db = workoutDb.getReadableDatabase();

        try {
            db.beginTransaction();

            final ContentValues values = new ContentValues();
            values.put("idcr", activityId);
            values.put("partition_date", activityTypeId);
            values.put("timestamp", timestamp);

            if (!isSynced(activityId)) {
                db.insert(HeartRatePathRepository.SYNC_STATUS_TABLE, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            WorkoutDbHelper.release();
        }
    }

    // path point table
    public static final String HR_POINTS_TABLE = "hr_path_points";

    public static final String SYNC_STATUS_TABLE = "hr_points_sync_status";

}
