/*
 * Static UI and platform helpers: color arithmetic on packed ARGB ints, status-bar and locale
 * calls that branch on API level, adapter merging, Bluetooth and location checks. The nested
 * DisplayUtils converts units and reads bar heights from resources and themes. HmacSigner computes
 * the lowercase hex HMAC-SHA1 that ModelFormatter's signing helpers uppercase.
 */
package com.solnotor.lorlalia.support;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UiUtils {

    public static int parseColorWithAlpha(int color, String alphaChannelHex) {
        String hexColor = toHexColor(color);
        // toHexColor drops alpha, so inserting alphaChannelHex after '#' yields #AARRGGBB.
        // alphaChannelHex must be two hex digits; for example, "80" with pure red gives #80ff0000.
        String hexColorWithAlpha = hexColor.replace("#", "#" + alphaChannelHex);
        return Color.parseColor(hexColorWithAlpha);
    }

    public static int colorWithOpacity(int color, float opacity) {
        // opacity is a percentage: 50 gives 0.5 * 255 truncated to 127, and values above 100 are
        // capped at 255 by colorWithAlphaValue.
        return colorWithAlphaValue(color, (int) ((opacity / 100) * 255));
    }

    public static int colorWithAlphaValue(int color, int alphaValue) {
        return Color.argb(Math.min(alphaValue, 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean isUuid(String uuidString) {
        if (TextUtils.isEmpty(uuidString))
            return false;
        try {
            UUID.fromString(uuidString);
            return true;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    public static void clearLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static Locale getCurrentLocale(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ctx.getResources().getConfiguration().getLocales().get(0);
        } else {
            return ctx.getResources().getConfiguration().locale;
        }
    }

    /**
     * Wraps the given adapters, in argument order, into a single FastAdapter.
     */
    public static com.mikepenz.fastadapter.FastAdapter mergeSources(com.mikepenz.fastadapter.IAdapter... sources) {
        return com.mikepenz.fastadapter.FastAdapter.with(Arrays.asList(sources));
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * Scales each RGB channel by fraction and keeps alpha. Fractions below 1 darken, so 200 with
     * 0.8 becomes 160. Fractions above 1 brighten, with channels capped at 255.
     */
    public static int darkenColor(int color, float fraction) {
        int alpha = Color.alpha(color);
        int red = Math.round(Color.red(color) * fraction);
        int green = Math.round(Color.green(color) * fraction);
        int blue = Math.round(Color.blue(color) * fraction);
        return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
    }

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public static int reflectValue(int rangeValue, int rangeMin, int rangeMax) {
        // Mirrors a value within [min, max]: with min 0 and max 10, 3 becomes 7. Values outside
        // the range are mirrored too, with no clamping.
        return rangeMax + rangeMin - rangeValue;
    }


    // GENERATES STRING FROM COLOR VALUE
    public static String toHexColor(int colorInt) {
        // The result is '#' plus six lowercase hex digits; alpha is dropped.
        return String
                .format("#%02x%02x%02x", Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
    }

    public static Uri getResourceUri(Resources resources, int resourceId) {
        // Builds an android.resource URI of package, type and entry name, which the content
        // resolver can open.
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resourceId))
                .appendPath(resources.getResourceTypeName(resourceId))
                .appendPath(resources.getResourceEntryName(resourceId))
                .build();
    }

    /**
     * A device with no Bluetooth adapter reports false.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            // Any non-zero location mode counts as enabled; a missing setting is logged and
            // treated as disabled.
            return locationMode != 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }


    public static class DisplayUtils {

        public static float dpToPx(final Resources resources, float dp) {
            final DisplayMetrics metrics = resources.getDisplayMetrics();
            // Adds 0.5 for rounding but returns a float, so a caller casting to int gets the
            // rounded pixel count; for example, 10dp at density 2 gives 20.5.
            return (float) ((dp * metrics.density) + 0.5);
        }

        public static float spToPx(final Resources resources, float sp) {
            final DisplayMetrics metrics = resources.getDisplayMetrics();
            // scaledDensity applies the user's font-size setting; unlike dpToPx, no rounding
            // offset is added.
            return (sp * (metrics.scaledDensity));
        }

        public static int getActionBarHeight(Resources.Theme theme) {
            int actionBarHeight;
            try {
                TypedArray typedArray = theme.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                // Reads the theme's actionBarSize in pixels; a missing attribute or any exception
                // yields 0.
                actionBarHeight = (int) typedArray.getDimension(0, 0);
                typedArray.recycle();
            } catch (Exception e) {
                actionBarHeight = 0;
            }
            return actionBarHeight;
        }

        public static int getStatusBarHeight(Resources resources) {
            int statusBarHeight = 0;
            try {
                // Looks up the platform dimen by name at runtime; id 0 means not found, and the
                // height stays 0.
                int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId);
                }
            } catch (Exception e) {
                Log.e("GraphicUtils", "getStatusBarHeight", e);
            }
            return statusBarHeight;
        }
    }

    public static class HmacSigner {
        public static String toHexString(byte[] bytes) {
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                int unsignedByte = b & 0xFF;
                // Each byte is masked to 0-255 and zero-padded to exactly two lowercase hex
                // digits, so 10 becomes "0a".
                if (unsignedByte < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(unsignedByte));

            }
            return stringBuffer.toString();
        }

        /**
         * Key and value are both encoded as UTF-8; the 20-byte MAC becomes a 40-character
         * lowercase hex string.
         */
        public static String hmacSha1Hex(String value, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec secret = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
            mac.init(secret);
            return toHexString(mac.doFinal(value.getBytes("UTF-8")));
        }
    }
}
