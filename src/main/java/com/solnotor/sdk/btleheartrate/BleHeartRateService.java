package com.solnotor.sdk.btleheartrate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * Foreground service that talks to a Bluetooth LE heart-rate monitor (the standard Heart Rate
 * service). BleHeartRateManager drives it with intent actions: SCAN looks for monitors, CONNECT_DEV
 * connects to the device in "device.connect", START records the samples in HeartRateStorage, STOP
 * sends the recorded BleHeartRateActivity, RESUME ends a pause (one starts when the monitor drops
 * out while recording) and DISCCONNECT drops the link. It reports on the local broadcast bus.
 */
public class BleHeartRateService extends Service {

    private static final String TAG = "BleHeartRateService";
    private static final String ACTION_PREFIX = "com.solnotor.lorlalia.sdk.android.heartrate.tracker.";
    private static final String BLE_PREFIX = "com.solnotor.lorlalia.sdk.android.ble.";
    private static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String CHANNEL_ID = "hr_tracker";
    private static final int NOTIFICATION_ID = 0x4852;

    /** BluetoothProfile.STATE_DISCONNECTED (0), STATE_CONNECTING (1) or STATE_CONNECTED (2). */
    private static volatile int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    private BluetoothGatt gatt;
    private BluetoothLeScanner scanner;
    private boolean tracking;
    /** The newest sample; it is stored when the next one tells how long it stood. */
    private BleHeartRatePathPoint pendingPoint;

    public static int getConnectionState() {
        return connectionState;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        String action = intent != null ? intent.getAction() : null;
        try {
            if ((ACTION_PREFIX + "SCAN").equals(action)) {
                startScan();
            } else if ((ACTION_PREFIX + "CONNECT_DEV").equals(action)) {
                connect((BluetoothDevice) intent.getParcelableExtra("device.connect"));
            } else if ((ACTION_PREFIX + "START").equals(action)) {
                startTracking();
            } else if ((ACTION_PREFIX + "STOP").equals(action)) {
                stopTracking();
            } else if ((ACTION_PREFIX + "RESUME").equals(action)) {
                resumeTracking();
            } else if ((ACTION_PREFIX + "DISCCONNECT").equals(action)) {
                disconnect();
            }
        } catch (SecurityException e) {
            // Bluetooth permissions not granted: the monitor can't be reached.
            Log.e(TAG, "Bluetooth permission missing for " + action, e);
            broadcast(new Intent("unable_to_connect"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            stopScan();
            closeGatt();
        } catch (SecurityException e) {
            Log.e(TAG, "Bluetooth permission missing", e);
        }
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        super.onDestroy();
    }

    private void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || scanner != null) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(HEART_RATE_SERVICE)).build();
            scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), scanCallback);
        }
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    private void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        stopScan();
        closeGatt();
        setConnectionState(BluetoothProfile.STATE_CONNECTING, device);
        gatt = device.connectGatt(this, false, gattCallback);
    }

    private void disconnect() {
        stopScan();
        closeGatt();
        onLinkLost(null);
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /** A session cleared before (start time 0) starts now; otherwise the stored one goes on. */
    private void startTracking() {
        HeartRateStorage storage = HeartRateStorage.getInstance(this);
        if (storage.getStartTime() == 0) {
            storage.setStartTime(System.currentTimeMillis());
        }
        storage.setStatus(1);
        pendingPoint = null;
        tracking = true;
    }

    private void stopTracking() {
        if (!tracking) {
            return;
        }
        HeartRateStorage storage = HeartRateStorage.getInstance(this);
        storePendingPoint(new Date());
        tracking = false;
        storage.setStatus(0);
        BleHeartRateActivity activity = new BleHeartRateActivity().setPathPoints(storage.getAllPoints());
        broadcast(new Intent(BLE_PREFIX + "HR_TRACKER_HR_ACTIVITY_DONE").putExtra("ACTIVITY", activity));
    }

    /** Adds a running pause to the paused total, so getDuration counts from here on again. */
    private void resumeTracking() {
        HeartRateStorage storage = HeartRateStorage.getInstance(this);
        long pauseTime = storage.getPauseTime();
        if (pauseTime != 0) {
            storage.setPauseDuration(storage.getPauseDuration() + System.currentTimeMillis() - pauseTime);
            storage.setPauseTime(0);
        }
    }

    private void onLinkLost(BluetoothDevice device) {
        setConnectionState(BluetoothProfile.STATE_DISCONNECTED, device);
        if (tracking) {
            storePendingPoint(new Date());
            HeartRateStorage storage = HeartRateStorage.getInstance(this);
            if (storage.getPauseTime() == 0) {
                storage.setPauseTime(System.currentTimeMillis());
            }
        }
    }

    private synchronized void onHeartRate(int heartRate) {
        BleHeartRateManager.getInstance(this).setHeartRate(heartRate);
        broadcast(new Intent(BLE_PREFIX + "DEVICE_HEART_RATE_MEASURE").putExtra(BLE_PREFIX + "HR_VALUE", heartRate));
        if (tracking) {
            Date now = new Date();
            storePendingPoint(now);
            pendingPoint = new BleHeartRatePathPoint().setTimestamp(now).setHeartRate(heartRate);
        }
    }

    private synchronized void storePendingPoint(Date until) {
        if (pendingPoint != null) {
            pendingPoint.setDuration(until.getTime() - pendingPoint.getTimestamp().getTime());
            HeartRateStorage.getInstance(this).insertPoint(pendingPoint);
            pendingPoint = null;
        }
    }

    private void setConnectionState(int state, BluetoothDevice device) {
        connectionState = state;
        Intent intent = new Intent(BLE_PREFIX + "CONNECTION_STATUS_DETECTED")
                .putExtra(BLE_PREFIX + "DEVICE_CONNECTION_STATE", state);
        if (device != null) {
            intent.putExtra(BLE_PREFIX + "DEVICE", device);
        }
        broadcast(intent);
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * BleHeartRateManager starts this service with startForegroundService from Android O on, so it
     * has to show its notification at once. A failure is only logged.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.hrmonitor_title), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon_heart)
                    .setContentTitle(getString(R.string.hrmonitor_title))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            Log.e(TAG, "startForeground", e);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            broadcast(new Intent(BLE_PREFIX + "DEVICE_DETECTED").putExtra(BLE_PREFIX + "DEVICE", result.getDevice()));
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            try {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    setConnectionState(BluetoothProfile.STATE_CONNECTED, gatt.getDevice());
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A link that never came up is reported as a failed attempt.
                    if (connectionState == BluetoothProfile.STATE_CONNECTING) {
                        broadcast(new Intent("unable_to_connect"));
                    }
                    onLinkLost(gatt.getDevice());
                }
            } catch (SecurityException e) {
                Log.e(TAG, "Bluetooth permission missing", e);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(HEART_RATE_SERVICE);
            BluetoothGattCharacteristic measurement = service != null ? service.getCharacteristic(HEART_RATE_MEASUREMENT) : null;
            if (measurement == null) {
                broadcast(new Intent("unable_to_connect"));
                return;
            }
            try {
                gatt.setCharacteristicNotification(measurement, true);
                BluetoothGattDescriptor descriptor = measurement.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            } catch (SecurityException e) {
                Log.e(TAG, "Bluetooth permission missing", e);
            }
        }

        /** Bit 0 of the flags byte tells whether the value is one byte or two (little endian). */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (!HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
                return;
            }
            Integer flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            if (flags == null) {
                return;
            }
            int format = (flags & 1) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
            Integer heartRate = characteristic.getIntValue(format, 1);
            if (heartRate != null) {
                onHeartRate(heartRate);
            }
        }
    };
}
