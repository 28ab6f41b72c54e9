package scanning;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import com.solnotor.sdk.btlescanner.model.ScanError;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.BeaconInfo;

/**
 * The platform scan callback of a {@link BleScanner}: each advertisement becomes a {@link BeaconInfo}
 * (device, service UUIDs, RSSI and the device's mean RSSI over this scan) for the scanner's target;
 * a failed scan is passed on as its error.
 */
public class ScanCallbackAdapter extends ScanCallback {

    interface Target {
        void onBeacon(BeaconInfo beacon);

        void onError(ScanError error);
    }

    private Target target;
    /** Per device address: the sum and count of the RSSI values seen since the scan started. */
    private final Map<String, long[]> rssiTotals = new HashMap<>();

    void setTarget(Target target) {
        this.target = target;
        rssiTotals.clear();
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (target != null) target.onBeacon(toBeacon(result));
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) onScanResult(0, result);
    }

    @Override
    public void onScanFailed(int errorCode) {
        if (target != null) target.onError(ScanError.fromScanFailure(errorCode));
    }

    private BeaconInfo toBeacon(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        long[] total = rssiTotals.get(device.getAddress());
        if (total == null) {
            total = new long[2];
            rssiTotals.put(device.getAddress(), total);
        }
        total[0] += result.getRssi();
        total[1]++;
        ScanRecord record = result.getScanRecord();
        List<ParcelUuid> uuids = record == null || record.getServiceUuids() == null
                ? Collections.<ParcelUuid>emptyList() : record.getServiceUuids();
        return new ScannedBeacon(device, uuids, result.getRssi(), (int) (total[0] / total[1]),
                result.getTimestampNanos(), record == null ? -1 : record.getAdvertiseFlags());
    }

    private static final class ScannedBeacon implements BeaconInfo {
        private final BluetoothDevice device;
        private final List<ParcelUuid> serviceUuids;
        private final int rssi;
        private final int averageRssi;
        private final long timestampNanos;
        private final int advertiseFlags;

        ScannedBeacon(BluetoothDevice device, List<ParcelUuid> serviceUuids, int rssi, int averageRssi, long timestampNanos, int advertiseFlags) {
            this.device = device;
            this.serviceUuids = serviceUuids;
            this.rssi = rssi;
            this.averageRssi = averageRssi;
            this.timestampNanos = timestampNanos;
            this.advertiseFlags = advertiseFlags;
        }

        @Override
        public BluetoothDevice getDevice() {
            return device;
        }

        @Override
        public BluetoothDevice getBluetoothDevice() {
            return device;
        }

        @Override
        public List<ParcelUuid> getServiceUuids() {
            return serviceUuids;
        }

        @Override
        public int getRssi() {
            return rssi;
        }

        @Override
        public int getAverageRssi() {
            return averageRssi;
        }

        @Override
        public long getTimestampNanos() {
            return timestampNanos;
        }

        @Override
        public int getAdvertiseFlags() {
            return advertiseFlags;
        }
    }
}
