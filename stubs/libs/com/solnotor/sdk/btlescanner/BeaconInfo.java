// Stand-in for the BLE scanner SDK (com.solnotor.sdk.btlescanner; the SDK is not in the tree): one
// iBeacon advertisement heard by a scan: its proximity UUID, major and minor numbers and strength.
package com.solnotor.sdk.btlescanner;

import java.util.Locale;

public class BeaconInfo {

    private final String uuid;
    private final int major;
    private final int minor;
    private final int rssi;

    public BeaconInfo(String uuid, int major, int minor, int rssi) {
        this.uuid = uuid == null ? null : uuid.toUpperCase(Locale.ROOT);
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "BeaconInfo{" + uuid + " " + major + "/" + minor + " rssi " + rssi + "}";
    }
}
