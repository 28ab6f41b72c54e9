/*
 * Singleton that drives a heart-rate tracking service purely through intents. Connect, scan,
 * start, resume, stop-tracking and disconnect each send an action string to BleHeartRateService,
 * while duration and clearing go straight to HeartRateStorage. The latest activity arrives over a
 * local broadcast and is cached in a field that getActivity returns. The receiver is registered
 * once, when the singleton is built.
 */
package com.solnotor.sdk.btleheartrate;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BleHeartRateManager {
    private static BleHeartRateManager instance;



    private Context context;
    /**
     * Starts as an empty activity so getActivity has a value before any broadcast arrives. A
     * broadcast lacking the ACTIVITY extra sets it to null, since getParcelableExtra returns null
     * for a missing key.
     */
    private BleHeartRateActivity activity = new BleHeartRateActivity();



    /**
     * Changes only through setHeartRate; it stays 0 until a caller sets it.
     */
    private int heartRate = 0;

    BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            BleHeartRateActivity activity = intent.getParcelableExtra("ACTIVITY");
            BleHeartRateManager.this.activity = activity;
        }
    };

    /**
     * Registering here ties the receiver to the singleton, so activity updates are captured from
     * the first getInstance call onward.
     */
    private BleHeartRateManager(Context context) {
        this.context = context;
        LocalBroadcastManager.getInstance(context).registerReceiver(activityReceiver, new IntentFilter("com.solnotor.lorlalia.sdk.android.ble.HR_TRACKER_HR_ACTIVITY_DONE"));
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed in later
     * calls are ignored.
     */
    public static synchronized BleHeartRateManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleHeartRateManager(context);
        }
        return instance;
    }

    private void startService(Intent i){
        // From Android O on, a service started while the app may be in the background must go
        // through startForegroundService, and the platform then expects the service to call
        // startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    public void clearData(){
        HeartRateStorage.getInstance(context).clear();
    }

    public void connect(BluetoothDevice device){
        Intent i = new Intent(context,BleHeartRateService.class);
        i.setAction("com.solnotor.lorlalia.sdk.android.heartrate.tracker.CONNECT_DEV");
        i.putExtra("device.connect",device);
        startService(i);
    }

    public void stopService(){
        Intent i = new Intent(context,BleHeartRateService.class);
        // Stops the service outright with no action, unlike disconnect and stopTracking, which are
        // delivered to the service as intents.
        context.stopService(i);
    }


    public void disconnect() {
        Intent i = new Intent(context,BleHeartRateService.class);
        i.setAction("com.solnotor.lorlalia.sdk.android.heartrate.tracker.DISCCONNECT");
        startService(i);
    }

    public BleHeartRateActivity getActivity() {
        return activity;
    }

    public long getDuration() {
        // Elapsed tracked time in milliseconds, derived from the stored start and pause times
        // rather than kept in this class.
        return HeartRateStorage.getInstance(context).getDuration();
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void resume() {
        Intent i = new Intent(context,BleHeartRateService.class);
        i.setAction("com.solnotor.lorlalia.sdk.android.heartrate.tracker.RESUME");
        startService(i);
    }

    public void setActivity(BleHeartRateActivity activity) {
        this.activity = activity;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void start() {
        final Intent intent = new Intent(context, BleHeartRateService.class);
        intent.setAction("com.solnotor.lorlalia.sdk.android.heartrate.tracker.START");
        startService(intent);

    }

    public void startScan() {
        final Intent intent = new Intent(context, BleHeartRateService.class);
        intent.setAction("com.solnotor.lorlalia.sdk.android.heartrate.tracker.SCAN");
        startService(intent);

    }

    @Deprecated
    public void disconnectLegacy() {
        this.disconnect();
    }

    public void stopTracking() {
        final Intent intent = new Intent(context, BleHeartRateService.class);
        intent.setAction("com.solnotor.lorlalia.sdk.android.heartrate.tracker.STOP");
        startService(intent);
    }
}
