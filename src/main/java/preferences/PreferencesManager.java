package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import constants.FacilityConstants;

/**
 * Member settings the exercise screen reads (written from its caller, WorkoutDetailFragment): the
 * selected club's name and the rest time between sets the member last chose in RestTimeDialog
 * (stored by resttime.RestTimePreferences in the same file and key).
 */
public class PreferencesManager {

    private static final String REST_FILE = "rest_time_preferences";
    private static final String KEY_REST_SECONDS = "rest_seconds";
    private static final int DEFAULT_REST_SECONDS = 60;

    private static PreferencesManager instance;

    private final SharedPreferences restPreferences;

    private PreferencesManager(Context context) {
        restPreferences = context.getApplicationContext().getSharedPreferences(REST_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public String getFacilityName() {
        return FacilityConstants.facilityName;
    }

    public int getDefaultRestSeconds() {
        return restPreferences.getInt(KEY_REST_SECONDS, DEFAULT_REST_SECONDS);
    }
}
