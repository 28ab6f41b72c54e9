package scanning;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import com.solnotor.sdk.btlescanner.model.ScanError;
import com.solnotor.sdk.btlescanner.model.ScanSettings;

import java.util.ArrayList;
import java.util.List;

import app.ble.BeaconInfo;
import app.ble.ScanEvent;
import app.ble.ScanListener;

/**
 * A Bluetooth LE scan: the advertisements the platform reports go through the
 * {@link ScanCallbackAdapter} to the beacon source (which picks the devices to report), and the
 * devices it reports reach the listener. Without an adapter, with it off or without the scan
 * permission the listener hears the error (kept in getErrors) and nothing is scanned.
 */
public class BleScanner implements ScanEvent {

    private final Context context;
    private final ScanCallbackAdapter scanCallback;
    private final app.ble.BleScanner<BeaconInfo> source;
    private final List<ScanError> errors = new ArrayList<>();
    private ScanListener listener;
    private ScanSettings settings;
    private BluetoothLeScanner scanner;

    public BleScanner(Context context, ScanCallbackAdapter scanCallback, app.ble.BleScanner<BeaconInfo> source) {
        this.context = context.getApplicationContext();
        this.scanCallback = scanCallback;
        this.source = source;
    }

    @Override
    public void setSettings(ScanSettings settings) {
        this.settings = settings;
    }

    @Override
    public List<ScanError> getErrors() {
        return errors;
    }

    @Override
    public void setListener(ScanListener scanListener) {
        this.listener = scanListener;
    }

    @Override
    public void start() {
        if (scanner != null) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            report(ScanError.BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        if (!adapter.isEnabled()) {
            report(ScanError.BLUETOOTH_DISABLED);
            return;
        }
        BluetoothLeScanner le = adapter.getBluetoothLeScanner();
        if (le == null) {
            report(ScanError.BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        source.setCallback(beacon -> {
            if (listener != null) listener.onDeviceFound(beacon);
        });
        scanCallback.setTarget(new ScanCallbackAdapter.Target() {
            @Override
            public void onBeacon(BeaconInfo beacon) {
                source.onDeviceFound(beacon);
            }

            @Override
            public void onError(ScanError error) {
                report(error);
            }
        });
        source.start();
        try {
            if (settings == null) {
                le.startScan(scanCallback);
            } else {
                le.startScan(null, new android.bluetooth.le.ScanSettings.Builder().setScanMode(settings.getScanMode()).build(), scanCallback);
            }
            scanner = le;
        } catch (SecurityException e) {
            source.stop();
            report(ScanError.PERMISSION_DENIED);
        }
    }

    @Override
    public void stop() {
        if (scanner == null) return;
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException ignored) {
            // the permission was withdrawn while scanning: the platform stopped the scan already
        }
        scanner = null;
        source.stop();
    }

    private void report(ScanError error) {
        errors.add(error);
        if (listener != null) listener.onError(error);
    }
}
