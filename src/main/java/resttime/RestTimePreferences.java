package resttime;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rest time the member last chose between sets (written from its caller, RestTimeDialog),
 * kept in the app's preferences so it outlives the dialog.
 */
public class RestTimePreferences {

    private static final String FILE = "rest_time_preferences";
    private static final String KEY_REST_SECONDS = "rest_seconds";

    private static RestTimePreferences instance;

    private final SharedPreferences preferences;

    private RestTimePreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized RestTimePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new RestTimePreferences(context);
        }
        return instance;
    }

    public void saveRestSeconds(int seconds) {
        preferences.edit().putInt(KEY_REST_SECONDS, seconds).apply();
    }
}
