/*
 * Links an activity to a Bluetooth heart-rate sensor. It keeps the last-connected device from the
 * user profile, listens for sensor and adapter broadcasts, and republishes a copy of the
 * connection data as a local broadcast after changes. The host calls onStart,
 * startWithScanAndConnect or startScanning to cancel a pending timeout alarm, start the zone
 * loader and register both receivers, and calls onStop to unregister them. Readings are turned
 * into zone colors only after onLoadFinished has stored a max heart rate and zone list. Missing
 * requirements are checked in a fixed order, and only the first one found is acted on.
 */
package app.heartrate.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.LoaderManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solnotor.lorlalia.dialogs.MwAlertDialog;
import com.solnotor.lorlalia.v2.features.training.hr.UserHRDeviceActivity;
import com.solnotor.lorlalia.hr.model.HrConnectionData;
import com.solnotor.lorlalia.hr.receivers.HrConnectionTimeOutReceiver;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.lorlalia.support.UiUtils;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;
import com.solnotor.sdk.btleheartrate.BleHeartRateManager;
import com.solnotor.sdk.btleheartrate.BleHeartRateService;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingFormatArgumentException;

import app.base.BaseActivity;
import app.format.FormatUtils;
import app.network.ResourceObserver;
import app.sync.WorkoutTracker;
import app.user.UserService;
import heartrate.HeartRateZones;
import app.data2.HrDeviceState;
import app.data2.PairedDevice;
import io.UserRepository2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class HrHelper implements LoaderManager.LoaderCallbacks<HrLoader.LoaderResult> {
    private BaseActivity activity;
    /**
     * Replaced as a whole by each successful profile load, and read from both the main thread and
     * the heart-rate worker threads. It is null until the first profile load succeeds.
     */
    private volatile HrConnectionData hrData;
    private HrListener listener;
    private final String logTag;
    /**
     * Set on the first permission request and never cleared, so the location permission prompt is
     * shown at most once per helper.
     */
    private boolean permissionRequested;

    public interface HrListener {
        void onConnectionStateChanged(int i, BluetoothDevice bluetoothDevice);

        void onDeviceDetected(BluetoothDevice bluetoothDevice, int i);

        void onDeviceStateChanged(HrDeviceState hrDeviceState);
    }

    private HeartRateZone trainingSession;
    /**
     * Stays -1 until the first reading passes the check in handleHeartRate.
     */
    private int heartRate = -1;
    /**
     * Rounded max heart rate from the loader. While it is -1 the zones are not loaded and every
     * reading is dropped.
     */
    private int loadedScore = -1;
    /**
     * One instance is reused for every reading. It is mutated on a worker thread, and the same
     * object is passed to the listener each time.
     */
    private HrDeviceState deviceState = new HrDeviceState();
    private List<HeartRateZone> trainingSessions = new ArrayList<>();
    private BroadcastReceiver hrReceiver = new BroadcastReceiver() {
        private void handleHeartRate(Intent intent) {
            // Readings are dropped until onLoadFinished has run with a usable result. Example: if
            // the loader failed to read the max heart rate, its score stays -1.0 and rounds to -1,
            // so nothing passes. If only zone creation failed, sessions is null and this check
            // also fails.
            if (HrHelper.this.loadedScore > -1 && HrHelper.this.trainingSessions != null) {
                // A broadcast without the value extra is treated as a reading of 0.
                HrHelper.this.heartRate = intent.getIntExtra("com.solnotor.lorlalia.sdk.android.ble.HR_VALUE", 0);
                HrHelper hrHelper = HrHelper.this;
                hrHelper.trainingSession = HeartRateZones.findBand(hrHelper.trainingSessions, HrHelper.this.heartRate);
                HrHelper.this.deviceState.heartRate = HrHelper.this.heartRate;
                HrHelper.this.deviceState.color = FormatUtils.ResourceUtils.parseColorOrDefault(HrHelper.this.trainingSession.getColor());
                // Listener and broadcast work moves to the main looper, because this method runs
                // on a worker thread started in onReceive.
                new Handler(HrHelper.this.activity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (HrHelper.this.listener != null) {
                            HrHelper.this.listener.onDeviceStateChanged(HrHelper.this.deviceState);
                        }
                        // hrData is read once into a local, so a profile reload that replaces the
                        // field mid-run can't split this update across two objects.
                        HrConnectionData data = HrHelper.this.hrData;
                        if (data != null) {
                            data.setColor(HrHelper.this.deviceState.color);
                            data.setHeartRate(HrHelper.this.deviceState.heartRate);
                            HrHelper hrHelper = HrHelper.this;
                            hrHelper.publishHrInfo(hrHelper.activity, data);
                        }
                    }
                });
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast reloads the profile while no device name is known. The load is
            // asynchronous, so this broadcast is still handled with the current hrData.
            if (HrHelper.this.hrData == null || TextUtils.isEmpty(HrHelper.this.hrData.getDeviceName())) {
                HrHelper.this.loadProfile();
            }
            String action = intent.getAction();
            if ("com.solnotor.lorlalia.sdk.android.ble.DEVICE_HEART_RATE_MEASURE".equals(action)) {
                // Zone lookup and the state update run on a new thread for each reading.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleHeartRate(intent);
                    }
                }).start();
            } else if ("com.solnotor.lorlalia.sdk.android.ble.CONNECTION_STATUS_DETECTED".equals(action)) {
                int connState = intent.getIntExtra("com.solnotor.lorlalia.sdk.android.ble.DEVICE_CONNECTION_STATE", 0);
                // A connected state stops the 30-second connection timeout alarm set by
                // setConnectionTimeoutAlarm.
                if (HrHelper.isDeviceConnected()) {
                    HrHelper.this.cancelConnectionTimeoutAlarm();
                }
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("com.solnotor.lorlalia.sdk.android.ble.DEVICE");
                if (HrHelper.this.listener != null) {
                    HrHelper.this.listener.onConnectionStateChanged(connState, device);
                }
                if (HrHelper.this.hrData != null) {
                    HrHelper.this.hrData.setConnectionState(connState);
                    HrHelper.this.publishHrInfo(HrHelper.this.activity, HrHelper.this.hrData);
                }
            } else if ("com.solnotor.lorlalia.sdk.android.ble.DEVICE_DETECTED".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("com.solnotor.lorlalia.sdk.android.ble.DEVICE");
                if (HrHelper.this.listener != null) {
                    // Detected devices are reported to the listener with 3 as the second argument.
                    HrHelper.this.listener.onDeviceDetected(device, 3);
                }
            } else if ("unable_to_connect".equals(action)) {
                // A failure report is ignored once the service already reports a connection.
                if (HrHelper.isDeviceConnected()) {
                    return;
                }
                // Only when no heart rate has arrived is the legacy connection dropped and the
                // listener told state 0 with no device.
                if (BleHeartRateManager.getInstance(context).getHeartRate() == 0) {
                    BleHeartRateManager.getInstance(context).disconnectLegacy();
                    if (HrHelper.this.listener != null) {
                        HrHelper.this.listener.onConnectionStateChanged(0, null);
                    }
                }
                if (UiUtils.isBluetoothEnabled() && HrHelper.this.hrData != null) {
                    HrHelper.this.hrData.setConnectionState(0);
                    HrHelper.this.publishHrInfo(HrHelper.this.activity, HrHelper.this.hrData);
                }
            } else {
                // The filter in initBtListeners registers exactly the four actions above, so any
                // other action reaching this receiver throws.
                throw new MissingFormatArgumentException("BroadcastReceiver can't manage intent action " + action);
            }
        }
    };
    private BroadcastReceiver btStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                // A missing state extra yields Integer.MIN_VALUE, which matches neither branch, so
                // the broadcast is ignored. State 12 starts a scan-and-connect. State 10 sets
                // connection state 4 on hrData and, when a device name is known, runs the
                // requirement check, which can show the Bluetooth dialog.
                if (state != 10) {
                    if (state == 12) {
                        HrHelper.this.startScanConnect();
                    }
                } else if (HrHelper.this.hrData != null) {
                    HrHelper.this.hrData.setConnectionState(4);
                    if (!TextUtils.isEmpty(HrHelper.this.hrData.getDeviceName())) {
                        HrHelper.this.resolveMissingRequirement();
                    }
                }
            }
        }
    };

    public HrHelper(BaseActivity activity, HrListener listener) {
        this(activity, listener, "HrHelper");
    }

    public HrHelper(BaseActivity activity, HrListener listener, String logTag) {
        this.logTag = logTag;
        this.activity = activity;
        this.listener = listener;
        // The profile load is asynchronous, so hrData fills in only after construction has
        // returned.
        loadProfile();
    }

    private void loadProfile() {
        // A new repository is built on each call and observed with the activity as owner. Each
        // success replaces hrData and takes its connection state from the service.
        new UserRepository2(this.activity, new UserStorage(this.activity), new UserService(this.activity, AppVersionConfig.DEFAULT)).getUserProfile(false).observe(this.activity, new ResourceObserver<UserProfile>() {
            @Override
            public void onSuccess(UserProfile profile) {
                HrHelper.this.hrData = new HrConnectionData();
                HrHelper.this.hrData.setConnectionState(BleHeartRateService.getConnectionState());
                String hrLastMAC = "";
                // The name falls back to hrLastMAC, which is still the empty string here. A
                // profile without a stored name therefore gives an empty name, and
                // hasConnectedDevice returns false.
                String hrLastName = !TextUtils.isEmpty(profile.getHrLastConnectedName()) ? profile.getHrLastConnectedName() : hrLastMAC;
                if (!TextUtils.isEmpty(profile.getHrLastConnectedMAC())) {
                    hrLastMAC = profile.getHrLastConnectedMAC();
                }
                HrHelper.this.hrData.setDeviceName(hrLastName);
                // An empty address fails checkBluetoothAddress in startScanConnect, so only a scan
                // runs for such a profile.
                HrHelper.this.hrData.setDeviceAddress(hrLastMAC);
                HrHelper.this.publishHrInfo(HrHelper.this.activity, HrHelper.this.hrData);
            }
        });
    }

    private void onSupportUnavailable() {
    }

    private void requestLocationPermission() {
        if (!this.permissionRequested) {
            this.permissionRequested = true;
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
        }
    }

    private void publishHrInfo(Context context, HrConnectionData data) {
        // Receivers always get a fresh copy, never the live hrData. The action and the extra key
        // are the same string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ARG_HR_DEVICE_INFO").putExtra("ARG_HR_DEVICE_INFO", copyConnectionData(data)));
    }

    public static void setTrackingWorkout(Context context, boolean isTracking) {
        // Shares its preferences file and key with isWorkoutTracking, which reads the flag back
        // with a default of false.
        context.getSharedPreferences("HrHelper", 0).edit().putBoolean("hr_tracking_workout", isTracking).apply();
    }

    private void stopBtListeners() {
        Log.d(this.logTag, "HrHelper: stopBtListeners");
        // An exception from either call is printed and swallowed. If the first call throws, the
        // second receiver stays registered.
        try {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.hrReceiver);
            this.activity.unregisterReceiver(this.btStateReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops tracking and disconnects at once. The workout is finished only when the tracking flag
     * is set and trackId is positive; then the flag is cleared and the service is stopped 1000 ms
     * later. The no-argument Handler binds to the calling thread's Looper, so the caller's thread
     * must have one.
     */
    public static void stopWorkoutTracking(final Context context, int trackId) {
        BleHeartRateManager.getInstance(context).stopTracking();
        BleHeartRateManager.getInstance(context).disconnectLegacy();
        if (isWorkoutTracking(context) && trackId > 0) {
            WorkoutTracker.finishWorkout(context, trackId, true);
        }
        setTrackingWorkout(context, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleHeartRateManager.getInstance(context).stopService();
            }
        }, 1000);
    }

    /**
     * The copy holds color, connection state, device name and heart rate, but not the device
     * address. A null source gives connection state 0, an empty name and heart rate 0.
     */
    private HrConnectionData copyConnectionData(HrConnectionData source) {
        if (source != null) {
            return HrConnectionData.builder().color(source.getColor()).connectionState(source.getConnectionState()).deviceName(source.getDeviceName()).heartRate(source.getHeartRate()).build();
        }
        return HrConnectionData.builder().color(-16777216).connectionState(0).deviceName("").heartRate(0).build();
    }

    private void showBtDisabledDialog() {
        BaseActivity baseActivity = this.activity;
        // The dialog is shown only while the activity is started (a fragment can't be shown after its state is saved).
        if (baseActivity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            // The main and secondary action keys come back through onDialogAction and
            // onDialogAltAction.
            MwAlertDialog.newInstance(new MwAlertDialog.Params().setIconRes(R.drawable.ic_icon_popup_alert).setTitle(this.activity.getString(R.string.common_bt_disabled_title)).setMessage(this.activity.getString(R.string.hr_bt_disabled_message)).setMainActionText(this.activity.getString(R.string.turn_on)).setMainActionKey("enable_bt").setSecondaryActionKey("manage_connected_devices")).show(baseActivity.getSupportFragmentManager(), "EnableBT");
        }
    }

    /**
     * Collects every unmet requirement in a fixed order: permission as code 1, location as code 4,
     * Bluetooth as code 3. Any permission check result other than 0 counts as missing.
     */
    private List<Integer> getMissingRequirements() {
        List<Integer> arr = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            arr.add(1);
        }
        if (!UiUtils.isLocationEnabled(this.activity)) {
            arr.add(4);
        }
        if (!UiUtils.isBluetoothEnabled()) {
            arr.add(3);
        }
        return arr;
    }

    public static boolean isWorkoutTracking(Context context) {
        return context.getSharedPreferences("HrHelper", 0).getBoolean("hr_tracking_workout", false);
    }

    private void initBtListeners() {
        Log.d(this.logTag, "HrHelper: initBtListeners");
        this.activity.registerReceiver(this.btStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.hrReceiver, new IntentFilter() {
            {
                addAction("com.solnotor.lorlalia.sdk.android.ble.DEVICE_HEART_RATE_MEASURE");
                addAction("com.solnotor.lorlalia.sdk.android.ble.CONNECTION_STATUS_DETECTED");
                addAction("com.solnotor.lorlalia.sdk.android.ble.DEVICE_DETECTED");
                addAction("unable_to_connect");
            }
        });
    }

    public static boolean isDeviceConnected() {
        // Reads the service's static state, so it reflects the live connection rather than whether
        // hrData names a device.
        return BleHeartRateService.getConnectionState() == 2;
    }

    public void refresh(Activity activity, int requestCode) {
        resolveMissingRequirement();
        loadProfile();
    }

    @Override
    public Loader<HrLoader.LoaderResult> onCreateLoader(int id, Bundle args) {
        return new HrLoader(this.activity);
    }

    @Override
    public void onLoadFinished(Loader<HrLoader.LoaderResult> loader, HrLoader.LoaderResult data) {
        // A failed max-rate load leaves score at -1.0, which rounds to -1 and keeps readings
        // blocked.
        this.loadedScore = Math.round(data.score);
        this.trainingSessions = data.sessions;
    }

    @Override
    public void onLoaderReset(Loader<HrLoader.LoaderResult> loader) {
    }

    /**
     * Acts only on the first entry and returns true whenever anything is missing. Example: with
     * the permission granted but location and Bluetooth off, the list is [4, 3]. Code 4 calls
     * onSupportUnavailable, and the Bluetooth dialog is not shown on this call.
     */
    public boolean resolveMissingRequirement() {
        List<Integer> missing = getMissingRequirements();
        if (missing.size() <= 0) {
            return false;
        }
        int missingRequirement = missing.get(0).intValue();
        if (missingRequirement == 1) {
            requestLocationPermission();
        } else if (missingRequirement == 3) {
            showBtDisabledDialog();
        } else if (missingRequirement == 4) {
            onSupportUnavailable();
        }
        return true;
    }

    public void onDialogAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("enable_bt")) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.enable();
                }
            } else if (action.equals("try_again")) {
                // try_again restarts the scan together with a fresh 30-second timeout alarm.
                scanAndConnectWithTimeout();
            }
        }
    }

    public void onDialogAltAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("manage_connected_devices")) {
                this.activity.startActivity(new Intent(this.activity, UserHRDeviceActivity.class));
            }
        }
    }

    public void onStart() {
        Log.d(this.logTag, "HrHelper: onStart");
        cancelConnectionTimeoutAlarm();
        // initLoader with id 1426 reuses an existing loader for that id, so repeated onStart calls
        // don't reload zones. HrLoader also redelivers its cached result.
        this.activity.getLoaderManager().initLoader(1426, (Bundle) null, this);
        initBtListeners();
    }

    public void startWithScanAndConnect(boolean scanAndConnected) {
        Log.d(this.logTag, "HrHelper: onStart w/ scanAndConnected:" + scanAndConnected);
        onStart();
        // Scans with a timeout only when asked to and only when a device name is stored.
        if (scanAndConnected && hasConnectedDevice()) {
            scanAndConnectWithTimeout();
        }
    }

    public void startScanning() {
        Log.d(this.logTag, "HrHelper: onStartScan");
        onStart();
        resolveMissingRequirement();
        // The scan starts whether or not a requirement was missing.
        startScan();
    }

    public void onStop() {
        Log.d(this.logTag, "HrHelper: onStop");
        stopBtListeners();
    }

    public void stopHrService() {
        BleHeartRateManager.getInstance(this.activity).resume();
    }

    public void scanAndConnectWithTimeout() {
        Log.d(this.logTag, "HrHelper: scanToConnectWithTimeout");
        setConnectionTimeoutAlarm();
        startScanConnect();
    }

    public void setConnectionTimeoutAlarm() {
        Log.d(this.logTag, "HrHelper: setConnectionTimeoutAlarm");
        // Flag 268435456 is FLAG_UPDATE_CURRENT (immutable, as Android 12 requires); the same request
        // code and intent make the cancel call match this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(this.activity, 0, new Intent(this.activity, HrConnectionTimeOutReceiver.class), 268435456 | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) this.activity.getSystemService("alarm")).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30000, pi);
    }

    public void startScan() {
        Log.d(this.logTag, "HrHelper: startScan");
        BleHeartRateManager.getInstance(this.activity).startScan();
    }

    public void startScanConnect() {
        Log.d(this.logTag, "HrHelper: startScanConnect");
        // Without hrData this call only starts the profile load and returns; nothing in this call
        // scans later.
        if (this.hrData == null) {
            loadProfile();
            return;
        }
        BleHeartRateManager.getInstance(this.activity).startScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = this.hrData.getDeviceAddress();
        // Connects directly only when an adapter exists and the stored address is well formed.
        // Otherwise only the scan runs.
        if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            BleHeartRateManager.getInstance(this.activity).connect(adapter.getRemoteDevice(address));
        }
    }

    public void restart(boolean reset) {
        if (reset) {
            BleHeartRateManager.getInstance(this.activity).clearData();
        }
        BleHeartRateManager.getInstance(this.activity).start();
    }

    public void cancelConnectionTimeoutAlarm() {
        Log.d(this.logTag, "HrHelper: cancelConnectionTimeoutAlarm");
        // Builds a PendingIntent matching the one in setConnectionTimeoutAlarm, then cancels both
        // it and the alarm.
        PendingIntent pi = PendingIntent.getBroadcast(this.activity, 0, new Intent(this.activity, HrConnectionTimeOutReceiver.class), 268435456 | PendingIntent.FLAG_IMMUTABLE);
        pi.cancel();
        ((AlarmManager) this.activity.getSystemService("alarm")).cancel(pi);
    }

    public void rememberAndConnect(BluetoothDevice device, String name) {
        if (device != null) {
            // The device name is passed to save, or its address when the name is null.
            new PairedDevice(name, device.getAddress()).save(device.getName() != null ? device.getName() : device.getAddress());
            BleHeartRateManager.getInstance(this.activity).connect(device);
        }
    }

    public HrConnectionData getHrConnectionData() {
        return copyConnectionData(this.hrData);
    }

    public boolean hasConnectedDevice() {
        // True whenever a device name is stored, even if nothing is connected now;
        // isDeviceConnected checks the live state.
        return this.hrData != null && !TextUtils.isEmpty(this.hrData.getDeviceName());
    }
}
