/*
 * Shares one reference-counted SQLite helper whose schema is a single table of timestamped
 * heart-rate points. getInstance creates the helper lazily and counts each call, and
 * releaseInstance lowers the count and closes the helper at zero. Every getInstance therefore
 * needs exactly one matching release, and both methods lock on the class.
 */
package heartrate.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HeartRateDatabase extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "HRtracker.db";
    private final static int DATABASE_VERSION = 1;


    private static HeartRateDatabase instance = null;
    private static int openCount = 0;

    public static final synchronized void releaseInstance() {
        // Extra releases leave the count at zero rather than letting it go negative.
        if (openCount > 0)
            openCount--;
        if (openCount == 0 && instance != null) {
            instance.close();
            instance = null;
        }
    }

    public static final synchronized HeartRateDatabase getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept; contexts passed later are ignored while the
            // instance is alive.
            instance = new HeartRateDatabase(context);
        }
        openCount++;
        return instance;
    }

    /**
     * Package-private, so code outside this package reaches the helper only through getInstance
     * and its counting.
     */
    HeartRateDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_STATUS = "CREATE TABLE hr_path_point (_id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER NOT NULL,timestampText TEXT NOT NULL,heart_rate INTEGER NOT NULL,duration INTEGER NOT NULL)";
        db.execSQL(CREATE_TABLE_STATUS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
