/*
 * Bound service that hands a shared data sync adapter's binder to whatever binds to it. On Android
 * O and later, it runs as a foreground service with a silent notification while it exists. One
 * adapter is kept in a static field and created lazily in onCreate under a lock, so it outlives
 * individual service instances in the same process. The foreground notification is raised in
 * onCreate and taken down in onDestroy.
 */
package com.solnotor.lorlalia.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import app.sync.DataSyncAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class LorlaLiaSyncService extends Service {

    private static final int foregroundNotificationId = -1284563767;
    private static final Object lock = new Object();
    /**
     * Static, so every instance of this service in the process hands out the same adapter.
     */
    private static DataSyncAdapter syncAdapter;

    private void stopForegroundNotification() {
        // Mirrors the version check in startForegroundNotification; passing true also removes the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "BackgroundServices";
            CharSequence notificationChannelName = NOTIFICATION_CHANNEL_ID;
            // IMPORTANCE_NONE, together with disabled lights, vibration and badge, keeps the
            // channel quiet. Creating a channel whose id already exists, as happens on each
            // onCreate, does not add a second one.
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, notificationChannelName, importance);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(Icon.createWithResource(this, R.drawable.ic_sync_icon))
                    .setContentTitle(getString(R.string.sync_service_title))
                    .setContentText(getString(R.string.sync_service_message))
                    .setAutoCancel(true)
                    .build();

            // Promotes the service to the foreground with this notification; stopForeground in
            // onDestroy takes it down again.
            startForeground(foregroundNotificationId, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Reads the static adapter directly; the platform runs onCreate before onBind, so the
        // adapter exists by then.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("LorlaLiaSyncService", "LorlaLiaSyncService -> onCreate()");

        startForegroundNotification();

        // The lock guards the check-then-create step so that concurrent creation still produces
        // only one adapter.
        synchronized (lock) {
            if (syncAdapter == null) {
                // Built with the application context, so the static field holds no reference to
                // this service instance.
                syncAdapter = new DataSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("LorlaLiaSyncService", "LorlaLiaSyncService -> onDestroy()");

        stopForegroundNotification();
    }
}
