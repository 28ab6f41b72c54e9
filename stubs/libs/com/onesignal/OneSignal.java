// Stand-in for OneSignal (com.onesignal): the push SDK's entry point. The app id, external user id
// and tags are kept locally (OneSignal's preferences file); there is no OneSignal service here. A
// push (see FCMBroadcastReceiver) goes to the app's notification service extension, named by the
// manifest meta-data com.onesignal.NotificationServiceExtension; a completed notification is shown
// with the NotificationManager.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {

    /** The app's handler for received pushes. */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    static final String PREFS_ONESIGNAL = "OneSignal";
    private static final String TAG = "OneSignal";
    private static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    static Context appContext;
    private static String appId;

    private OneSignal() {
    }

    public static synchronized void initWithContext(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        save("GT_APP_ID", newAppId);
    }

    public static String getAppId() {
        return appId;
    }

    /** Links this device to the app's own user id (kept locally). */
    public static void setExternalUserId(String externalId) {
        save("OS_EXTERNAL_USER_ID", externalId);
    }

    public static void removeExternalUserId() {
        save("OS_EXTERNAL_USER_ID", null);
    }

    /** Tags this device with a key/value (kept locally); an empty value removes the tag. */
    public static void sendTag(String key, String value) {
        if (key == null) {
            return;
        }
        OSSharedPreferences prefs = new OSSharedPreferencesWrapper();
        try {
            JSONObject tags = new JSONObject(prefs.getString(PREFS_ONESIGNAL, "OS_TAGS", "{}"));
            if (value == null || value.isEmpty()) {
                tags.remove(key);
            } else {
                tags.put(key, value);
            }
            prefs.saveString(PREFS_ONESIGNAL, "OS_TAGS", tags.toString());
        } catch (JSONException e) {
            Log.w(TAG, "tags not saved", e);
        }
    }

    private static void save(String key, String value) {
        new OSSharedPreferencesWrapper().saveString(PREFS_ONESIGNAL, key, value);
    }

    /** Hands a received push to the app's extension, or shows it when the app has none. */
    static void notificationReceived(Context context, OSNotification notification) {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(context, notification);
        OSRemoteNotificationReceivedHandler handler = extension(context);
        if (handler == null) {
            event.complete(notification);
            return;
        }
        try {
            handler.remoteNotificationReceived(context, event);
        } catch (RuntimeException e) {
            Log.e(TAG, "remoteNotificationReceived threw; showing the notification", e);
            event.complete(notification);
        }
    }

    private static OSRemoteNotificationReceivedHandler extension(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData == null ? null : info.metaData.getString(EXTENSION_META_DATA);
            if (className == null) {
                return null;
            }
            Object extension = Class.forName(className).getDeclaredConstructor().newInstance();
            if (extension instanceof OSRemoteNotificationReceivedHandler) {
                return (OSRemoteNotificationReceivedHandler) extension;
            }
            Log.e(TAG, className + " is not an OSRemoteNotificationReceivedHandler");
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            Log.e(TAG, "notification service extension not loaded", e);
        }
        return null;
    }

    /** Shows a notification in the status bar. */
    static void display(Context context, OSNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0
                        ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true);
        manager.notify(notification.getAndroidNotificationId(), builder.build());
    }
}
