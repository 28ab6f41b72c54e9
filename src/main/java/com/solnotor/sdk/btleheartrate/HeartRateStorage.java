/*
 * Persists a heart-rate tracking session: individual readings go to the hr_path_point SQLite
 * table, and session timing (start, pause moment, accumulated pause, status) goes to shared
 * preferences. The insert and both query methods open the shared HeartRateDatabase and call
 * releaseInstance in a finally block, so each getInstance is paired with a release even when a
 * query throws. getDuration combines the three stored times into the active time of the session,
 * and clear wipes both stores together.
 */
package com.solnotor.sdk.btleheartrate;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import heartrate.support.HeartRateDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartRateStorage {
    private static HeartRateStorage instance;
    private Context context;
    private SharedPreferences prefs;

    HeartRateStorage(Context c) {
        // Holding the application context keeps the singleton from pinning an activity; mode 0
        // keeps the preferences private to the app.
        this.context = c.getApplicationContext();
        prefs = context.getSharedPreferences("hrtracker.pref", 0);
    }

    public static final BleHeartRatePathPoint fromCursor(final Cursor cursor) {
        // Rebuilds a point from one cursor row; the cursor must already sit on a row and include
        // the timestamp, heart_rate and duration columns.
        return new BleHeartRatePathPoint().setTimestamp(new Date(cursor.getLong(cursor.getColumnIndex("timestamp")))).
                setHeartRate(cursor.getInt(cursor.getColumnIndex("heart_rate"))).
                setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
    }

    public static final HeartRateStorage getInstance(Context c) {
        synchronized (HeartRateStorage.class) {
            // Only the first context passed creates the instance; later arguments are ignored.
            if (instance == null)
                instance = new HeartRateStorage(c);
            return instance;
        }
    }

    void insertPoint(BleHeartRatePathPoint point) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss' 'ZZZZZ");
        try {
            SQLiteDatabase db = HeartRateDatabase.getInstance(context).getReadableDatabase();
            ContentValues cv = new ContentValues();
            // Stores the time both as epoch milliseconds, which getLastPoint sorts on, and as
            // formatted text in the device's default time zone.
            cv.put("timestamp", point.getTimestamp().getTime());
            cv.put("timestampText", format.format(point.getTimestamp()));
            cv.put("heart_rate", point.getHeartRate());
            cv.put("duration", point.getDuration());
            db.insert("hr_path_point", null, cv);
        } finally {
            HeartRateDatabase.releaseInstance();
        }
    }

    public void clear() {
        SQLiteDatabase db = HeartRateDatabase.getInstance(context).getReadableDatabase();
        db.delete("hr_path_point", null, null);
        HeartRateDatabase.releaseInstance();
        // Preferences are cleared with commit, so start and pause times are gone before clear
        // returns.
        prefs.edit().clear().commit();
    }

    /**
     * Active time is now minus start minus all pauses, where an ongoing pause counts up to now.
     * Example: start 0, now 60000, stored pause total 10000, paused at 50000. The open pause adds
     * 10000, giving 60000 - 0 - 20000 = 40000 ms. A pause_time of 0 means not paused; with no
     * start_time stored, the start counts as 0 and the result is about the current epoch time.
     */
    long getDuration() {
        long startTime = getStartTime();

        long pauseDuration = getPauseDuration();
        long pauseTime = getPauseTime();
        if (pauseTime != 0) {
            long pauseSession = System.currentTimeMillis() - pauseTime;
            pauseDuration += pauseSession; // in case it has been paused
        }
        return System.currentTimeMillis() - startTime - pauseDuration;
    }

    List<BleHeartRatePathPoint> getAllPoints() {
        try {
            SQLiteDatabase db = HeartRateDatabase.getInstance(context).getReadableDatabase();
            // No ordering is requested, so points come back in whatever order SQLite scans the
            // table.
            Cursor cursor = db.query("hr_path_point", null, null, null, null, null, null);
            try {
                List<BleHeartRatePathPoint> pointList = new ArrayList(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    pointList.add(fromCursor(cursor));
                    cursor.moveToNext();
                }
                return pointList;
            } finally {
                cursor.close();
            }
        } finally {
            HeartRateDatabase.releaseInstance();
        }
    }

    BleHeartRatePathPoint getLastPoint() {
        try {
            SQLiteDatabase db = HeartRateDatabase.getInstance(context).getReadableDatabase();
            // Fetches the newest point by timestamp, limited to one row. The loop body returns on
            // the first row, so it acts as an if. An empty table falls through to null after the
            // cursor is closed and the database released.
            Cursor cursor = db.query("hr_path_point", null, null, null, null, null, "timestamp DESC", "1");
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    return fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        } finally {
            HeartRateDatabase.releaseInstance();
        }
        return null;
    }

    long getPauseDuration() {
        return prefs.getLong("pause_duration", 0);
    }

    long getPauseTime() {
        return prefs.getLong("pause_time", 0);
    }

    long getStartTime() {
        return prefs.getLong("start_time", 0);
    }

    String getTrackingName() {
        return prefs.getString("trackingName", "");
    }

    void setPauseDuration(long pauseDuration) {
        // commit writes synchronously, so the value is stored when the setter returns; the other
        // setters do the same.
        prefs.edit().putLong("pause_duration", pauseDuration).commit();
    }

    void setPauseTime(long pauseTime) {
        prefs.edit().putLong("pause_time", pauseTime).commit();
    }

    void setStartTime(long startTime) {
        prefs.edit().putLong("start_time", startTime).commit();
    }

    void setStatus(int status) {
        prefs.edit().putInt("hr_tracker_status", status).commit();
    }
}
