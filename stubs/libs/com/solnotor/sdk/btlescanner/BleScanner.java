// Stand-in for the BLE scanner SDK (com.solnotor.sdk.btlescanner; the SDK is not in the tree): a
// Bluetooth LE scan for iBeacons. Advertisements go through the ScanCallbackAdapter (decoding) and
// the BeaconScanCallback stage; the beacons whose UUID the ScanOptions keep reach the listener.
// Without a Bluetooth adapter, or with it off, the listener hears the error and nothing is scanned.
package com.solnotor.sdk.btlescanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import com.solnotor.sdk.btlescanner.model.ScanError;
import com.solnotor.sdk.btlescanner.model.ScanOptions;

public class BleScanner implements ScanEvent {

    private final Context context;
    private final ScanCallbackAdapter scanCallback;
    private final BeaconScanCallback<BeaconInfo> beaconCallback;
    private ScanListener listener;
    private ScanOptions options = ScanOptions.builder().build();
    private BluetoothLeScanner scanner;

    public BleScanner(Context context, ScanCallbackAdapter scanCallback, BeaconScanCallback<BeaconInfo> beaconCallback) {
        this.context = context.getApplicationContext();
        this.scanCallback = scanCallback;
        this.beaconCallback = beaconCallback;
    }

    @Override
    public ScanListener getListener() {
        return listener;
    }

    @Override
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void setScanOptions(ScanOptions options) {
        this.options = options;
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
        beaconCallback.setCallback(beacon -> {
            if (listener != null && options.matches(beacon.getUuid())) listener.onBeaconFound(beacon);
        });
        scanCallback.setTarget(new ScanCallbackAdapter.Target() {
            @Override
            public void onBeacon(BeaconInfo beacon) {
                beaconCallback.deliver(beacon);
            }

            @Override
            public void onError(ScanError error) {
                report(error);
            }
        });
        beaconCallback.start();
        try {
            le.startScan(scanCallback);
            scanner = le;
        } catch (SecurityException e) {
            beaconCallback.stop();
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
        beaconCallback.stop();
    }

    private void report(ScanError error) {
        if (listener != null) listener.onScanError(error);
    }
}
