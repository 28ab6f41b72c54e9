/*
 * Runs a bound service whose only job is to hand out the binder of one CloudSyncAdapter held in a
 * static field and shared by every instance of the service in the process. On API 26 and above,
 * onCreate first promotes the service to the foreground with a silent, minimal-importance
 * notification, and onDestroy removes it. The adapter is built lazily under a static lock the
 * first time onCreate runs. onBind relies on that, since the service lifecycle runs onCreate
 * before onBind.
 */
package com.solnotor.lorlalia.sdk.android.tg_user_profile.service;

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

import app.data.LayoutIds;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.usersync.CloudSyncAdapter;

public class CloudSyncService extends Service {

    private static final int NOTIFICATION_ID = 1543748165;

    /**
     * Guards the lazy creation of syncAdapter, so overlapping service creations in one process
     * still build only one adapter.
     */
    private static final Object lock = new Object();

    /**
     * Static, so the adapter outlives each service instance; onDestroy never clears it, and a
     * recreated service reuses the existing one.
     */
    private static CloudSyncAdapter syncAdapter = null;

    private void stopForegroundNotification() {
        // Below API 26 the service was never promoted, so there is nothing to undo; passing true
        // also removes the notification.
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
    }

    private void startForegroundNotification() {

        // NotificationChannel and Notification.Builder(context, channelId) exist only from API 26,
        // so older devices skip foreground promotion entirely.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The same string serves as both the channel id and its user-visible name.
            final String NOTIFICATION_CHANNEL_ID = "BackgroundServices";

            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID,
                            NOTIFICATION_CHANNEL_ID,
                            NotificationManager.IMPORTANCE_MIN);

            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(Icon.createWithResource(this, LayoutIds.layoutResourceId))
                    .setContentTitle(getString(R.string.notificationTitle))
                    .setContentText(getString(R.string.notificationText))
                    .setAutoCancel(true)
                    .build();

            startForeground(NOTIFICATION_ID, notification);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // syncAdapter is non-null here because onCreate always precedes onBind for the same
        // service.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("CloudSyncService", "CloudSyncService -> onCreate()");

        startForegroundNotification();

        synchronized (lock) {
            if (syncAdapter == null) {
                // Passes the application context rather than the service, so the static adapter
                // does not keep a destroyed service instance reachable.
                syncAdapter = new CloudSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("CloudSyncService", "CloudSyncService -> onDestroy()");
        stopForegroundNotification();
    }
}
