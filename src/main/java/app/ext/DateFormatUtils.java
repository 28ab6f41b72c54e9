package app.ext;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class for date formatting operations.
 */
@Deprecated
public class DateFormatUtils {

    /**
     * Formats a date using the default locale.
     */
    public static String format(Date date, String formatPattern) {
        return formatWithLocale(date, formatPattern, Locale.getDefault());
    }

    /**
     * Formats a date using a specific locale.
     */
    public static String formatWithLocale(Date date, String formatPattern, Locale locale) {
        // A new SimpleDateFormat is made on every call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat(formatPattern, locale);
        return formatter.format(date);
    }

    /**
     * Formats a date in a specific time zone using a specific locale.
     */
    public static String formatInTimeZone(Date date, String formatPattern, String timeZoneId, Locale locale) {
        DateFormat formatter = new SimpleDateFormat(formatPattern, locale);
        // An unknown time zone ID does not throw. TimeZone.getTimeZone falls back to GMT.
        formatter.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return formatter.format(date);
    }

    /**
     * Parses a string to a date using the default locale.
     */
    public static Date parse(String dateString, String formatPattern) throws ParseException {
        return parseWithLocale(dateString, formatPattern, Locale.getDefault());
    }

    /**
     * Parses a string to a date using a specific locale.
     */
    public static Date parseWithLocale(String dateString, String formatPattern, Locale locale) throws ParseException {
        // A new formatter is made on every call. DateFormat.parse(String) reads from the start and
        // may ignore trailing text. It throws ParseException when nothing matches.
        SimpleDateFormat formatter = new SimpleDateFormat(formatPattern, locale);
        return formatter.parse(dateString);
    }

}
