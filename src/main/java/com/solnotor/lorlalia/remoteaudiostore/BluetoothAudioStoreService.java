/*
 * Runs a foreground service that owns a BluetoothAudioStoreController and starts it only while
 * storage-read permission is granted. Callers go through startBluetoothMusic and
 * stopBluetoothMusic, which act only when the bluetooth_music_unity_enabled resource is true, and
 * starting also needs the stored unity_music_connect_enable flag. onCreate posts the notification
 * and builds the controller. Each onStartCommand then starts the controller, or stops it and the
 * service for the STOP action sent by the notification's quit button. The started flag keeps the
 * controller from being started or stopped twice, and a disconnect from the controller stops it
 * and starts it again.
 */
package com.solnotor.lorlalia.remoteaudiostore;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.storage.DataStorage;

import java.util.ArrayList;

public class BluetoothAudioStoreService extends Service implements BluetoothAudioStoreController.DisconnectListener {

    private final static String TAG = "BTAudioStoreService";
    private final static String ACTION_STOP = "STOP";
    private final static String BACKGROUND_SERVICES = "BackgroundServices";
    /**
     * A fixed id is used on every startForeground call, so later calls update the same
     * notification instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = -17671336;
    /**
     * True only after the controller's start2 reported success, and cleared by stopStore.
     */
    private boolean started = false;
    private BluetoothAudioStoreController remoteConnection;

    @Override
    public void onDisconnected() {
        Log.d(TAG, "[BluetoothAudioStoreService] onRemoteConnectionCancelled() RESTART SERVICE....");
        // Stopping first clears started, so the startStore call that follows calls start2 again
        // instead of logging that it was already started.
        stopStore();
        startStore();
    }

    /**
     * READ_EXTERNAL_STORAGE is the only required permission, and getMissingPermissions checks
     * exactly this list.
     */
    public static String[] getRequiredPermissions() {
        ArrayList<String> listOfMissingPermissions = new ArrayList();
        listOfMissingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        return listOfMissingPermissions.toArray(new String[listOfMissingPermissions.size()]);
    }



    public static String[] getMissingPermissions(Context context) {
        ArrayList<String> listOfMissingPermissions = new ArrayList<>();
        String[] permissions = getRequiredPermissions();
        for(String permission: permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                listOfMissingPermissions.add(permission);
            }
        }

        // Returns null rather than an empty array when everything is granted, and
        // hasAllPermissions treats both as granted.
        if(listOfMissingPermissions.size() > 0)
            return listOfMissingPermissions.toArray(new String[listOfMissingPermissions.size()]);

        return null;
    }

    public static boolean isBluetoothMusicEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.bluetooth_music_unity_enabled);
    }

    public boolean hasAllPermissions() {
        String[] missingPermissions = BluetoothAudioStoreService.getMissingPermissions(this);
        if(missingPermissions == null || missingPermissions.length == 0) {
            return true;
        }
        return false;
    }


    private void startForegroundNotification() {
        // The channel and the foreground start only happen on API 26 and later, so on older
        // versions the service runs without this notification.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            try {
                String CHANNEL_ID = BACKGROUND_SERVICES;
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // IMPORTANCE_NONE, with lights, vibration and badge turned off, keeps the
                // notification silent.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_ID,
                        NotificationManager.IMPORTANCE_NONE);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);

                Intent intent = new Intent  (this, BluetoothAudioStoreService.class);
                // The quit action sends the STOP action back to this service, and onStartCommand
                // handles it by stopping the controller and the service.
                intent.setAction(ACTION_STOP);
                PendingIntent stopIntent = PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                startForeground(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL_ID)
                        .setSmallIcon(Icon.createWithResource(this, R.drawable.music))
                        .setContentTitle(getString(R.string.unity_music_text))
                        .setContentText(getString(R.string.unity_music_message))
                        .addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.close), getString(R.string.common_quit), stopIntent).build())
                        .setAutoCancel(true)
                        .build());
            } catch(Exception e) {
                // A failure while building the notification is only printed, and the service goes
                // on running without the foreground state.
                e.printStackTrace();
            }
        }
    }

    private void startStore() {
        Log.d(TAG, "[BluetoothAudioStoreService] start()");

        // Without permissions the controller is left alone and started is forced to false, so a
        // later call tries again.
        if(!hasAllPermissions()) {
            Log.d(TAG, "[BluetoothAudioStoreService] Permissions NOT Granted");
            started = false;
            return;
        }
        if (!started) {
            // started takes the result of start2, so a failed start leaves it false and the next
            // startStore retries.
            started = remoteConnection.start2();
            Log.d(TAG, "[BluetoothAudioStoreService] started = " + started);
        } else {
            Log.d(TAG, "[BluetoothAudioStoreService] was already started");
        }

    }

    public static void startBluetoothMusic(Context context) {

        if(Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "[BLUETOOTH MUSIC UNITY] startBluetoothMusic");
        }

        if(isBluetoothMusicEnabled(context)) {
            DataStorage dataStorage  = DataStorage.create(context);
            boolean btEnable = dataStorage.getBoolean("unity_music_connect_enable");
            if(btEnable) {
                // From API 26 on, a service that may run in the background is started with
                // startForegroundService, which is why onCreate and onStartCommand call
                // startForeground.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(new Intent(context, BluetoothAudioStoreService.class));
                } else {
                    context.startService(new Intent(context, BluetoothAudioStoreService.class));
                }
            }
        }
    }

    private void stopStore() {
        Log.d(TAG, "[BluetoothAudioStoreService] stop()");
        // stop is called only on a controller whose start2 reported success.
        if (started) {
            remoteConnection.stop();
            started = false;
        } else {
            Log.d(TAG, "[BluetoothAudioStoreService] was already stooped");
        }
    }

    public static void stopBluetoothMusic(Context context) {
        if(Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "[BLUETOOTH MUSIC UNITY] stopBluetoothMusic");
        }
        // Stopping is also gated on the resource flag, so when the flag is false this method
        // leaves a running service alone.
        if(isBluetoothMusicEnabled(context)) {
            context.stopService(new Intent(context, BluetoothAudioStoreService.class));
        }
    }

    public BluetoothAudioStoreService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "BluetoothAudioStoreService -> onCreate()");
        // The notification is posted before the controller is built, so the foreground state is in
        // place as early as possible.
        startForegroundNotification();
        // The service passes itself both as the context and as the disconnect listener.
        remoteConnection = new BluetoothAudioStoreController(this, this);
        started = false;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "BluetoothAudioStoreService -> onDestroy()");
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        stopStore();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, and because the notification id is fixed, each call
        // refreshes the same notification.
        startForegroundNotification();

        // A null intent falls through to startStore, and only the STOP action stops the service.
        if(intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopStore();
            stopSelf();
        } else {
            startStore();
        }

        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service until it is started again.
        return Service.START_NOT_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start and stop the service.
        return null;
    }
}
