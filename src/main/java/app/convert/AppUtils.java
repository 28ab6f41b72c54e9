package app.convert;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import logbook.LogbookEntry;

/**
 * Small conversions shared by the storage rows and sync code: JSON text of a model, the
 * calendar of a yyyyMMdd day key, colours as "#RRGGBB".
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Gson's JSON text of the object. */
    public static String toJson(Object model) {
        return new Gson().toJson(model);
    }

    /**
     * The start of the day that a yyyyMMdd key names, e.g. 20230307; a key that is not a date
     * gives the current time.
     */
    public static Calendar toCalendar(int dayKey) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(String.valueOf(dayKey)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    /** The colour without its alpha byte, e.g. 0xFF00FF00 gives "#00FF00". */
    public static String toHexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** Sets the calendar to the start of its day. */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The workout types (2 running, 3 cycling) an entry counts for: those whose distance attribute
     * ("mwc_workout_running_distance", "mwc_workout_cycling_distance") it carries.
     */
    public static List<Integer> getWorkoutTypeIds(LogbookEntry entry) {
        List<Integer> ids = new ArrayList<>();
        if (entry.getAttributes() != null) {
            if (entry.getAttributes().containsKey("mwc_workout_running_distance")) ids.add(2);
            if (entry.getAttributes().containsKey("mwc_workout_cycling_distance")) ids.add(3);
        }
        return ids;
    }
}
