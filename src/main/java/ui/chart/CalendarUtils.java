package ui.chart;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TgDataPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Calendar helpers of the trend charts and the result loaders. A view mode is 0 for days, 1 for
 * weeks and 2 for months. Days travel as yyyyMMdd integers (the results store's partition keys).
 */
public class CalendarUtils {

    private static final double METERS_PER_KM = 1000d;
    private static final double METERS_PER_MILE = 1609.344d;

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static Calendar calendarOf(long millis) {
        return toCalendar(millis);
    }

    /**
     * Moves the calendar to midnight of its day.
     */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The day as yyyyMMdd, e.g. 20240310 for 10 March 2024.
     */
    public static int dayIndex(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int calendarToDateInt(Calendar calendar) {
        return dayIndex(calendar);
    }

    /**
     * Sets the calendar to midnight of the yyyyMMdd day and returns it.
     */
    public static Calendar withDayIndex(Calendar calendar, int dayIndex) {
        calendar.set(dayIndex / 10000, (dayIndex / 100) % 100 - 1, dayIndex % 100);
        clearTime(calendar);
        return calendar;
    }

    public static Calendar setDay(Calendar calendar, int day) {
        return withDayIndex(calendar, day);
    }

    public static int getWeekOfYear(Calendar calendar) {
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * The yyyyMMdd of the first day of the calendar's week, weeks starting on firstDayOfWeek.
     */
    public static int getWeekKey(Calendar calendar, int firstDayOfWeek) {
        Calendar start = (Calendar) calendar.clone();
        int back = (start.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        start.add(Calendar.DAY_OF_YEAR, -back);
        return dayIndex(start);
    }

    /**
     * The calendar field one step of the view mode moves: a day, a week or a month.
     */
    public static int getCalendarField(int viewMode) {
        switch (viewMode) {
            case 1:
                return Calendar.WEEK_OF_YEAR;
            case 2:
                return Calendar.MONTH;
            default:
                return Calendar.DAY_OF_YEAR;
        }
    }

    /**
     * The x-axis label of the slot: the day of month for days and weeks, the month's short name
     * for months.
     */
    public static String getLabel(Calendar calendar, int viewMode) {
        if (viewMode == 2) {
            return new SimpleDateFormat("MMM", Locale.getDefault()).format(calendar.getTime());
        }
        return new SimpleDateFormat("d", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The key of the slot holding the calendar's day: the day itself (yyyyMMdd), the first day of
     * its week, or the first day of its month.
     */
    public static int getIndexKey(Calendar calendar, int viewMode) {
        Calendar start = (Calendar) calendar.clone();
        if (viewMode == 1) {
            return getWeekKey(start, start.getFirstDayOfWeek());
        }
        if (viewMode == 2) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        return dayIndex(start);
    }

    public static int getIndexFor(int viewMode, TgDataPoint point) {
        return getIndexKey(toCalendar(point.getTimestamp()), viewMode);
    }

    /**
     * The start of the slot with the given key, in the time zone and first day of week of the
     * calendar passed in.
     */
    public static Calendar getCalendarForKey(Calendar calendar, int key, int viewMode) {
        Calendar result = (Calendar) calendar.clone();
        return withDayIndex(result, key);
    }

    /**
     * A distance in meters in the user's unit: kilometres (metric) or miles.
     */
    public static float convertValue(float meters, MeasurementSystemTypes system) {
        if (MeasurementSystemTypes.Metric.equals(system) || system == null) {
            return (float) (meters / METERS_PER_KM);
        }
        return (float) (meters / METERS_PER_MILE);
    }

    public static List<TgDataPoint> groupByWeek(List<TgDataPoint> points) {
        return group(points, 1);
    }

    public static List<TgDataPoint> groupByMonth(List<TgDataPoint> points) {
        return group(points, 2);
    }

    /**
     * Sums the points falling in the same week or month into one point stamped with the start of
     * that period, in the order the periods first appear.
     */
    private static List<TgDataPoint> group(List<TgDataPoint> points, int viewMode) {
        Map<Integer, TgDataPoint> groups = new LinkedHashMap<>();
        for (TgDataPoint point : points) {
            int key = getIndexFor(viewMode, point);
            TgDataPoint sum = groups.get(key);
            if (sum == null) {
                sum = new TgDataPoint();
                sum.setTimestamp(withDayIndex(Calendar.getInstance(), key).getTimeInMillis());
                sum.setDataType(point.getDataType());
                groups.put(key, sum);
            }
            sum.setSteps(sum.getSteps() + point.getSteps());
            sum.setCalories(sum.getCalories() + point.getCalories());
            sum.setDistance(sum.getDistance() + point.getDistance());
            sum.setDuration(sum.getDuration() + point.getDuration());
            sum.setHeartRate(Math.max(sum.getHeartRate(), point.getHeartRate()));
        }
        return new ArrayList<>(groups.values());
    }
}
