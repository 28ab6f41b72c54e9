/*
 * Keeps one sync adapter per process in a static field and returns its binder to clients that
 * bind. onCreate first puts the service in the foreground on API 26 and later, then builds the
 * adapter under a lock if no earlier instance did. onBind only reads the adapter, and onDestroy
 * leaves it in place, so a later instance in the same process reuses it.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.service;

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

import bridaren.CloudSyncAdapter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Bound Android service that hands the shared CloudSyncAdapter's binder to the system; on API
 * 26+ it also runs in the foreground while alive.
 */
public class CloudSyncService extends Service {

    // Storage for an instance of the sync adapter
    private static CloudSyncAdapter syncAdapter = null;
    // Object to use as a thread-safe lock
    private static final Object syncLock = new Object();

    /**
     * startForeground needs a nonzero id. Reusing this one fixed value makes each start replace
     * the same notification instead of adding another.
     */
    private static final int notificationId = 1543748165;

    private void stopForegroundNotification() {
        // Only the API 26+ branch ever entered the foreground, so older releases have nothing to
        // remove; passing true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String serviceChannel = "BackgroundServices";

            // Creating a channel whose id already exists reuses that channel, so this runs on
            // every onCreate without adding duplicates; the id also serves as the visible channel
            // name.
            NotificationChannel channel = new NotificationChannel(
                    serviceChannel, serviceChannel, NotificationManager.IMPORTANCE_MIN
            );
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);

            final Notification notification = new Notification.Builder(this, serviceChannel)
                    .setSmallIcon(Icon.createWithResource(this, R.drawable.notification_icon))
                    .setContentTitle(getString(R.string.notificationTitle))
                    .setContentText(getString(R.string.notificationText))
                    .setAutoCancel(true)
                    .build();
            startForeground(notificationId, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("CloudSyncService", "CloudSyncService -> onCreate()");
        startForegroundNotification();

        // The lock makes the null check and the creation one step, so creations in one process
        // share a single adapter that outlives each service instance.
        synchronized (syncLock) {
            if (syncAdapter == null) {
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
