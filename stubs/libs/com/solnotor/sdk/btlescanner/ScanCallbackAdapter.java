// Stand-in for the BLE scanner SDK (com.solnotor.sdk.btlescanner; the SDK is not in the tree): the
// platform scan callback of a BleScanner: it decodes the iBeacon frames among the advertisements
// (Apple manufacturer data 0x004C: 0x02 0x15, 16-byte UUID, major, minor, tx power) and passes them
// on; a failed scan is passed on as its error.
package com.solnotor.sdk.btlescanner;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.solnotor.sdk.btlescanner.model.ScanError;

import java.util.List;

public class ScanCallbackAdapter extends ScanCallback {

    interface Target {
        void onBeacon(BeaconInfo beacon);

        void onError(ScanError error);
    }

    private static final int APPLE_COMPANY_ID = 0x004C;

    private Target target;

    void setTarget(Target target) {
        this.target = target;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BeaconInfo beacon = decode(result);
        if (beacon != null && target != null) target.onBeacon(beacon);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) onScanResult(0, result);
    }

    @Override
    public void onScanFailed(int errorCode) {
        if (target != null) target.onError(ScanError.fromScanFailure(errorCode));
    }

    static BeaconInfo decode(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) return null;
        StringBuilder hex = new StringBuilder();
        for (int i = 2; i < 18; i++) hex.append(String.format("%02X", data[i]));
        String uuid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20);
        int major = ((data[18] & 0xFF) << 8) | (data[19] & 0xFF);
        int minor = ((data[20] & 0xFF) << 8) | (data[21] & 0xFF);
        return new BeaconInfo(uuid, major, minor, result.getRssi());
    }
}
