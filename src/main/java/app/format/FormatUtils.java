/*
 * Static helpers for turning colors, dates, times and durations into strings or ints, plus a
 * nested ResourceUtils for bitmaps, color strings and text appearance. The date formatters are
 * created inside each call, so none is shared between threads. getHourOfDay, getMinuteOfHour and
 * getSecondOfMinute work by arithmetic on epoch milliseconds, so they give UTC fields, not local
 * time. toDateInt and parseDateInt convert a date to a yyyyMMdd integer and back.
 */
package app.format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class FormatUtils {

    public static String toHexColor(int value) {
        // The mask drops the alpha byte, so 0xFF336699 becomes "#336699".
        return String.format("#%06X", 0xFFFFFF & value);
    }

    public static String formatMediumDate(Context context, Date date) {
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
        return dateFormat.format(date);
    }

    public static String formatHourMinute(long millis) {
        // Uses the default time zone, unlike the arithmetic helpers below. For example, midnight
        // UTC prints as local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(millis));
    }

    public static int getHourOfDay(long workoutResultStartDate) {
        long GET_HOUR_DIVIDER = 1000 * 60 * 60;
        // Integer division gives whole hours since the epoch, and % 24 keeps the hour of the UTC
        // day. For example, 90,000,000 ms gives 25 hours, and 25 % 24 = 1. A negative input gives
        // a negative result.
        long val = workoutResultStartDate / GET_HOUR_DIVIDER;
        return (int) (val % 24);
    }

    public static int millisToSeconds(int millis) {
        // Truncates toward zero: 1999 gives 1, and -1999 gives -1.
        return millis / 1000;
    }

    public static int getMillisRemainder(int millis) {
        return millis % 1000;
    }

    public static int getMinuteOfHour(long millis) {
        return (int) ((millis / 1000 / 60) % 60);
    }

    public static int toDateInt(Date date) {
        // With "yyy" the year prints at least three digits and a four-digit year prints in full,
        // so the int reads as yyyyMMdd. This matches the pattern parseDateInt expects.
        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyMMdd");
        String dateString = dateFormat.format(date);
        return Integer.parseInt(dateString);
    }

    public static int getSecondOfMinute(long millis) {
        return (int) ((millis / 1000) % 60);
    }

    public static String formatIsoDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static String formatDuration(long workoutResultDuration) {
        // Example: 90,061,000 ms is 90,061 s. That gives seconds 1, minutes 1501 % 60 = 1, hours
        // 25 % 24 = 1 and days 1, which formats as "1d01:01:01".
        int seconds = (int)((workoutResultDuration / 1000) % 60);
        int minutes = (int)((workoutResultDuration / (1000*60)) % 60);
        int hours   = (int)((workoutResultDuration / (1000*60*60)) % 24);
        int days = (int)((workoutResultDuration / (1000*60*60)) / 24);

        String duration;

        // less than a day
        if (days == 0 && hours != 0) {
            // Less than a day but at least an hour: 3,725,000 ms gives "01:02:05".
            duration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        else if (days == 0 && hours == 0) {
            // less than a hour
            duration = String.format("%02d:%02d", minutes, seconds);
        } else {
            duration = String.format("%dd%02d:%02d:%02d", days, hours, minutes, seconds);
        }
        return duration;
    }

    public static class ResourceUtils {
        public static Bitmap loadBitmapResource(Context context, int resourceId) {
            Drawable drawable = ContextCompat.getDrawable(context, resourceId);
            // A BitmapDrawable's own bitmap is returned directly. Any other drawable is rendered
            // into a new bitmap.
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : drawableToBitmap(drawable);
        }

        /**
         * Create a bitmap from a drawable with the same size.
         *
         * @param drawable the source of the new bitmap
         * @return the new bitmap
         */
        public static Bitmap drawableToBitmap(Drawable drawable) {
            // Drawables with no intrinsic size report -1, and createBitmap throws on a width or
            // height that is not positive.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        public static int parseColorOrDefault(String color) {
            if (TextUtils.isEmpty(color)) {
                // Null or empty input gives -1, which as a color int is opaque white. A string
                // Color.parseColor does not recognise throws IllegalArgumentException.
                return -1;
            }
            int textColor;
            textColor = Color.parseColor(color);
            return textColor;
        }

        public static void setTextAppearanceCompat(TextView textView, int resId) {
            // Below API 23 only the overload that takes a Context is available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                textView.setTextAppearance(textView.getContext().getApplicationContext(), resId);
            } else {
                textView.setTextAppearance(resId);
            }
        }
    }

    public static Calendar parseDateInt(int date) {
        Calendar c = Calendar.getInstance();
        String dateStr = String.valueOf(date);
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // instead of failing. If parsing does fail, the Calendar keeps the current time.
            c.setTime(df.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }
}
