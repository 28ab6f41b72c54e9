/*
 * Reads and clears the "hr_data" private shared preferences of the application.
 */
package heartrate.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncPreferences {
    private SharedPreferences prefs;

    public SyncPreferences(Context ctx) {
        prefs = ctx.getApplicationContext().getSharedPreferences("hr_data", 0);
    }

    public void clear()
    {
        // commit() writes synchronously, so the preferences are empty when this returns.
        prefs.edit().clear().commit();
    }

    public float getMaxHeartRate()
    {
        // Returns -1 when no maximum heart rate has been stored.
        return prefs.getFloat("fc_max", -1);
    }
}
