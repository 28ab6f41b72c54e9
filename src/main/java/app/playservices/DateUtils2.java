/*
 * Static date helpers: formatting with a pattern in the default or a given locale, finding Monday
 * of the current week, and counting whole days between two dates.
 */
package app.playservices;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils2 {

    public static String format3(Date date, String format) {
        return formatWithLocale(date,format, Locale.getDefault());
    }


    public static String formatWithLocale(Date date, String format, Locale locale) {
        // A new formatter is built on each call, so no formatter is shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
        return simpleDateFormat.format(date);
    }


    /**
     * Keeps the current time of day and moves only the date.
     */
    public static Date getWeekStart(){
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // On Sunday the date first steps back to Saturday, so setting DAY_OF_WEEK to MONDAY lands
        // on the Monday before it rather than the next one.
        if (dayOfWeek == Calendar.SUNDAY) {
            calendar.add(Calendar.DATE,-1);
        }
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        return calendar.getTime();
    }

    public static long daysBetween(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        // Example: date1 one and a half days after date2 gives 1. toDays truncates toward zero, so
        // a difference of −1.5 days gives −1.
        long diffInMillis = calendar1.getTimeInMillis() - calendar2.getTimeInMillis(); //result in millis
        return TimeUnit.MILLISECONDS.toDays(diffInMillis);
    }

    public static Date now(){
        return new Date();
    }
}
