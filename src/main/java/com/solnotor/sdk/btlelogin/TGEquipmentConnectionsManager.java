/*
 * A single process-wide manager scans for equipment beacons, opens a GattConnection for each
 * device found and tracks the connections by Bluetooth address. A found device stops the scan and
 * connects, either on a newly started looper thread or on the caller's thread. connectionListener
 * receives connection results, updates the coarse state and passes them to the registered
 * ConnectionListeners. When the last connection drops with reason 0 and the manager was not
 * stopped, scanning restarts. init must run before startScan, getErrors or any connection, since
 * it creates the scanner and stores the context.
 */
package com.solnotor.sdk.btlelogin;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.solnotor.sdk.btlescanner.model.ScanError;

import app.beacon.BeaconScanner;

import app.ble.frame.StatusFrame;

import scanning.BleScanner;
import scanning.ScanCallbackAdapter;

import app.ble.BeaconInfo;
import app.ble.ScanListener;
import app.ble.ScanEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * For using this with an equipment first:
 *
 * 1. init the connection manager: {@link #init(Context, boolean)}
 * 2. set the login key: {@link #setLoginKeyFrom(StatusFrame)}
 * 3. start the scan {@link #startScan()}
 *
 * In this way for each equipment recognized for the key, will be created an instance of {@link GattConnection}
 */
public class TGEquipmentConnectionsManager {
    /**
     * Created eagerly, so getInstance never returns null; init supplies the context later.
     */
    private static final TGEquipmentConnectionsManager instance = new TGEquipmentConnectionsManager();

    public enum TGConnectionsState {
        NONE, INIT, SCANNING, CONNECTING, DISCONNECTED, CONNECTED, STOPPED
    }

    private WeakReference<Context> contextRef;

    private ScanEvent scanner;
    private byte[] loginKey;

    /**
     * Read only by connectionListener's STOPPED check; the other values are recorded but not
     * consulted in this class.
     */
    private TGConnectionsState state = TGConnectionsState.NONE;

    private ScanListener scanListener = new ScanListener() {

        @Override
        public void onDeviceFound(BeaconInfo beacon) {
            Log.d("TGManager", "onBeaconFound");
            // Every reported device goes to connectTo, which stops the scan; connectGatt filters
            // repeats by address.
            connectTo(beacon.getDevice());

        }

        @Override
        public void onError(ScanError error) {
            Log.d("TGManager", "onError " + error.name());
            // A scan error drops back to INIT, so the caller must call startScan again to resume.
            state = TGConnectionsState.INIT;
            for (ConnectionListener l : listeners) {
                l.onError(error);
            }
        }
    };

    private boolean useBackgroundThread = true;

    private ArrayList<ConnectionListener> listeners = new ArrayList<>();
    /**
     * Keyed by device address. It is a concurrent map because connection threads add entries while
     * main-thread callbacks remove them and iterate.
     */
    private ConcurrentHashMap<String, GattConnection> connections = new ConcurrentHashMap<>();

    private TGEquipmentConnectionsManager() {
    }

    private void connectTo(final BluetoothDevice device) {
        Log.d("TGManager", "connectTo to " + device.toString());
        stopScanService();
        state = TGConnectionsState.CONNECTING;
        // GattConnection binds its worker handler to the current looper, so connectGatt must run
        // on a looper thread. The new thread prepares one, and Looper.loop then blocks until that
        // looper is quit, which GattConnection.onDisconnected does when invoked on a non-main
        // looper thread.
        if (useBackgroundThread) {
            // start a new thread as Looper client
            Thread thread = new Thread("TGConnection") {
                @Override
                public void run() {
                    super.run();
                    Looper.prepare();
                    connectGatt(device);
                    Looper.loop();
                }
            };
            thread.start();
        } else {
            // run in current thread that need to be a Looper
            connectGatt(device);
        }
    }

    private void connectGatt(final BluetoothDevice device) {
        // A device that already has a connection is skipped, so repeated scan hits do not open a
        // second GATT link.
        GattConnection connection = connections.get(device.getAddress());
        if (connection == null) {
            connection = new GattConnection(device, connectionListener);
            // The key is read when the connection is created, so setLoginKey must come before the
            // scan that finds the device.
            connection.setLoginData(loginKey);
            // autoConnect false requests a direct connection attempt instead of waiting in the
            // background for the device to appear.
            device.connectGatt(contextRef.get(), false, connection);
            connections.put(device.getAddress(), connection);
        }
    }

    public static TGEquipmentConnectionsManager getInstance() {
        return instance;
    }

    private void stopScanService() {
        Log.d("TGManager", "stopScanService");
        if (scanner != null) {
            scanner.stop();
        }
    }

    public TGEquipmentConnectionsManager addListener(ConnectionListener listener) {
        listeners.add(listener);
        return this;
    }

    public List<ScanError> getErrors() {
        // Requires init; until then scanner is null.
        return scanner.getErrors();
    }

    public void release() {
        stop(true);
        // After release, init must be called again before startScan or getErrors.
        scanner = null;
        connections.clear();
        listeners.clear();
        contextRef = null;
    }

    public void disconnectAll() {
        Enumeration<GattConnection> enumeration = connections.elements();
        while (enumeration.hasMoreElements()) {
            GattConnection connection = enumeration.nextElement();
            // Reason 1 means no rescan follows when these connections close; the state becomes
            // DISCONNECTED unless stop has set STOPPED.
            connection.disconnect(1);
        }
    }

    public GattConnection getFirstConnection() {
        GattConnection conn = null;
        if (connections.size() > 0) {
            Enumeration<String> enumeration = connections.keys();
            // Takes the first key of the map's enumeration, which follows hash order, not the
            // order the connections were made.
            conn = connections.get(enumeration.nextElement());
        }
        return conn;
    }

    /**
     * Initialize the BLE connection manager.
     * @param context, in particular the application context
     * @param useBackgroundThread, indicates if the GATT connections has to be updated
     *                             in a background thread automatically created
     *
     *                             You MUST set to TRUE, unless you have a Looper as thread
     *                             ready to catch messages from Bluetooth Status callbacks !!!
     *
     * @return this
     */
    public TGEquipmentConnectionsManager init(Context context, boolean useBackgroundThread) {
        Log.d("TGManager", "init");
        state = TGConnectionsState.INIT;
        this.useBackgroundThread = useBackgroundThread;
        contextRef = new WeakReference<>(context.getApplicationContext());
        scanner = new BleScanner(context, new ScanCallbackAdapter(), new BeaconScanner());
        scanner.setListener(scanListener);
        return this;
    }

    public TGEquipmentConnectionsManager removeListener(ConnectionListener listener) {
        listeners.remove(listener);
        return this;
    }

    public TGEquipmentConnectionsManager setLoginKeyFrom(StatusFrame status) {
        return setLoginKey(status.toBytes());
    }

    public TGEquipmentConnectionsManager setLoginKey(byte[] key) {
        loginKey = key;
        return this;
    }

    public void startScan() {
        Log.d("TGManager", "start");
        state = TGConnectionsState.SCANNING;
        scanner.start();
    }

    /**
     *
     * @param andConnections if true disconnects all connection too
     */
    public void stop(boolean andConnections) {
        Log.d("TGManager", "stop");
        // Setting STOPPED before disconnecting keeps the resulting onDisconnected callbacks from
        // restarting the scan.
        state = TGConnectionsState.STOPPED;
        stopScanService();
        if (andConnections) {
            if (connections.size() > 0) {
                Log.d("TGManager", "stop connections too");
                disconnectAll();
            }
        }
    }

    private GattConnection.StateListener connectionListener = new GattConnection.StateListener() {

        @Override
        public void onDisconnected(GattConnection connection, int reason) {
            Log.e("TGManager", "Disconnect from " + connection.getDevice().toString());
            // Only reason 2 (equipment reported status 0) is forwarded to listeners; handshake
            // errors and manual disconnects are handled internally.
            if (reason == 2) {
                for (ConnectionListener l : listeners) {
                    l.onDisconnected(connection.getDevice());
                }
            }
            connections.remove(connection.getDevice().getAddress());
            // Reconnect logic runs only when this was the last connection. Example: a handshake
            // error (reason 0) with nothing else connected restarts scanning, while disconnectAll
            // (reason 1) leaves the state DISCONNECTED.
            if (state != TGConnectionsState.STOPPED && connections.isEmpty()) {
                if (reason == 0) {
                    startScan();
                } else {
                    state = TGConnectionsState.DISCONNECTED;
                }
            }
        }

        @Override
        public void onConnected(GattConnection connection, final String identity, final int status, final boolean hasIdentity) {
            Log.i("TGManager", "Connected to " + identity + " attr " + status);
            // TextUtils.isEmpty treats null as empty, so listeners receive an empty string rather
            // than null.
            String fixedIdentity = TextUtils.isEmpty(identity) ? "" : identity;
            state = TGConnectionsState.CONNECTED;
            for (ConnectionListener l : listeners) {
                l.onConnected(connection.getDevice(), fixedIdentity, status, hasIdentity);
            }
        }

    };

    /**
     * onConnected and onDisconnected arrive on the main thread, posted there by GattConnection.
     */
    public interface ConnectionListener {
        void onConnected(BluetoothDevice device, String identity, int currentTrainingStatus,
                         boolean hasIdentity);

        void onError(ScanError error);

        void onDisconnected(BluetoothDevice device);
    }

}
