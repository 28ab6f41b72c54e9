/*
 * Turns JSON strings into java.util.Date values for Gson. deserialize reads the element as text
 * and hands it to DateParser.parse3. parse3 is a hand-written ISO-8601-style scanner: a
 * fixed-width date, an optional 'T' time with optional seconds and fraction, then 'Z' or a signed
 * offset. When the text does not fit that shape, runs off its end, or holds out-of-range numbers,
 * parse3 switches to a chain of SimpleDateFormat patterns. It returns null if none of them match,
 * and deserialize also returns null after printing any ParseException.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement jsonElement, Type typeof, JsonDeserializationContext context) throws JsonParseException {
        String s = jsonElement.getAsString();
        try {
            // A fresh parser is made per call; its fallback paths likewise build new
            // SimpleDateFormat instances each time, so no formatter is shared between calls.
            return new DateParser().parse3(s);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Gson stores this null in the target field, so callers must accept a missing Date.
        return null;
    }

    class DateParser {

        final TimeZone gmtZone = TimeZone.getTimeZone("GMT");

        /**
         * The bounds check comes first, so probing past the end returns false instead of throwing.
         */
        private boolean matchesChar(final String xmldate, final int pos, final char c) {
            return pos < xmldate.length() && xmldate.charAt(pos) == c;
        }

        /**
         * Tries three patterns in order: date, space, time and an offset with colon; then 'T' with
         * milliseconds and offset; then date and time with no zone, read in the device's default
         * time zone. Returns null when all three fail.
         */
        private Date parseWithFallbacks(String xmldate) {

            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", Locale.getDefault());
                return formatter.parse(xmldate);
            } catch (Exception e) {

                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXXXX", Locale.getDefault());
                    return formatter.parse(xmldate);
                } catch (Exception ex) {

                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        return formatter.parse(xmldate);
                    } catch (Exception exc) {
                        return null;
                    }
                }
            }

        }

        /**
         * Returns the first index at or after position that is not an ASCII digit, or the string
         * length.
         */
        private int skipDigits(final String date, int position) {
            while (position < date.length()
                    && date.charAt(position) >= '0' &&
                    date.charAt(position) <= '9') {
                position++;
            }
            return position;
        }

        /**
         * Builds the value as a negative number and negates it at the end, e.g. "0915" gives -0,
         * -9, -91, -915 and then 915. An empty range returns 0. Bad bounds or any non-digit
         * character throw NumberFormatException, which parse3 catches as an
         * IllegalArgumentException.
         */
        private int parseDigits(final String str, int i, final int end) throws NumberFormatException {
            if (i < 0 || end > str.length() || i > end) {
                throw new NumberFormatException(str);
            }
            final int start = i;
            int result = 0;
            if (i < end) {
                final int digit = Character.digit(str.charAt(i++), 10);
                if (digit < 0) {
                    throw new NumberFormatException("Invalid number: " + str.substring(start, end));
                }
                result = -digit;
            }
            while (i < end) {
                final int digit = Character.digit(str.charAt(i++), 10);
                if (digit < 0) {
                    throw new NumberFormatException("Invalid number: " + str.substring(start, end));
                }
                result *= 10;
                result -= digit;
            }
            return -result;
        }

        /**
         * Reads a 4-digit year and 2-digit month and day by position; the '-' separators are
         * optional, so compact and dashed forms both parse.
         */
        public Date parse3(final String xmldate) throws ParseException {
            try {
                int i = 0;
                final int endYear = parseDigits(xmldate, i, i + 4);
                i += 4;
                i += matchesChar(xmldate, i, '-') ? 1 : 0;
                final int month = parseDigits(xmldate, i, i + 2);
                i += 2;
                i += matchesChar(xmldate, i, '-') ? 1 : 0;
                final int day = parseDigits(xmldate, i, i + 2);
                i += 2;
                final boolean hasT = matchesChar(xmldate, i, 'T');
                // A bare date with nothing after the day becomes midnight in the default time
                // zone; month - 1 is needed because Calendar months start at 0.
                if (!hasT && xmldate.length() <= i) {
                    return new GregorianCalendar(endYear, month - 1, day).getTime();
                }
                int hour = 0;
                int minutes = 0;
                int seconds = 0;
                int milliseconds = 0;
                // Without a 'T', the character after the day is treated as the zone indicator
                // below, so a space there leads to the fallback formats.
                if (hasT) {
                    i++;
                    hour = parseDigits(xmldate, i, i + 2);
                    i += 2;
                    i += matchesChar(xmldate, i, ':') ? 1 : 0;
                    minutes = parseDigits(xmldate, i, i + 2);
                    i += 2;
                    i += matchesChar(xmldate, i, ':') ? 1 : 0;
                    // Seconds are optional: a sign or 'Z' right after the minutes means the zone
                    // follows directly.
                    if (!(xmldate.length() <= i)) {
                        char c = xmldate.charAt(i);
                        switch (c) {
                            case '+':
                            case '-':
                            case 'Z':
                                // Skip for now, proper parsing is below.
                                break;
                            default:
                                seconds = parseDigits(xmldate, i, i + 2);
                                // Leap seconds (60-62) are clamped to 59.
                                if (seconds > 59 && seconds < 63) {
                                    seconds = 59;
                                }
                                i += 2;
                                if (matchesChar(xmldate, i, '.')) {
                                    i++;
                                    // Only the first three fraction digits count, scaled up to
                                    // milliseconds: ".5Z" parses 5 and multiplies by 10^2 to give
                                    // 500 ms. ".123456Z" keeps 123, and i still jumps past all six
                                    // digits.
                                    final int endMillis = skipDigits(xmldate, i + 1);
                                    final int truncEnd = Math.min(endMillis, i + 3);
                                    milliseconds = parseDigits(xmldate, i, truncEnd);
                                    milliseconds *=
                                            Math.pow(10, (3 - (truncEnd - i)));
                                    i = endMillis;
                                }
                        }
                    }
                }
                // If the string ends here, charAt throws IndexOutOfBoundsException, which routes
                // to the SimpleDateFormat fallbacks below.
                final char timezoneIndicator = xmldate.charAt(i);
                TimeZone timezone = null;
                if (timezoneIndicator == 'Z') {
                    timezone = gmtZone;
                } else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
                    final String timezoneOffset = xmldate.substring(i);
                    // Both common UTC spellings map straight to the shared GMT zone without a
                    // lookup.
                    if ("+0000".equals(timezoneOffset) || "+00:00".equals(timezoneOffset)) {
                        timezone = gmtZone;
                    } else {
                        // Supports timezones which are not hours only e.g. hh:30.
                        String timezoneID = "GMT" + timezoneOffset;
                        // TimeZone.getTimeZone returns plain GMT for an ID it cannot read, so the
                        // resolved ID is compared with the request. A normalised form such as
                        // "GMT+05:30" for "GMT+0530" is accepted by comparing without colons. Any
                        // other mismatch falls back.
                        timezone = TimeZone.getTimeZone(timezoneID);
                        String tzid = timezone.getID();
                        if (!tzid.equals(timezoneID) &&
                                !tzid.replace(":", "").equals(timezoneID)) {
                            return parseWithFallbacks(xmldate);
                        }
                    }
                } else {
                    return parseWithFallbacks(xmldate);
                }
                final Calendar calendar = new GregorianCalendar(timezone);
                // Non-lenient, so out-of-range fields such as month 13 or hour 25 throw
                // IllegalArgumentException in getTime, which the catch below handles.
                calendar.setLenient(false);
                calendar.set(Calendar.YEAR, endYear);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);
                calendar.set(Calendar.SECOND, seconds);
                calendar.set(Calendar.MILLISECOND, milliseconds);
                return calendar.getTime();
            } catch (IndexOutOfBoundsException e) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", Locale.getDefault());
                    return formatter.parse(xmldate);
                } catch (Exception ex) {
                    return parseWithFallbacks(xmldate);
                }
            } catch (IllegalArgumentException e) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", Locale.getDefault());
                    return formatter.parse(xmldate);
                } catch (Exception ex) {
                    return parseWithFallbacks(xmldate);
                }
            }
        }
    }
}
