// Stand-in for the BLE scanner SDK's model (com.solnotor.sdk.btlescanner.model; the SDK is not in
// the tree): what a scan looks for: the beacon UUID (proximity UUID) to keep, or any when none is
// set.
package com.solnotor.sdk.btlescanner.model;

import java.util.Locale;

public class ScanOptions {

    private final String uuid;

    private ScanOptions(Builder builder) {
        this.uuid = builder.uuid;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The UUID to keep, upper case, or null for any. */
    public String getUuid() {
        return uuid;
    }

    /** Whether a beacon with this UUID passes (any passes when no UUID is set). */
    public boolean matches(String beaconUuid) {
        return uuid == null || (beaconUuid != null && uuid.equalsIgnoreCase(beaconUuid));
    }

    public static class Builder {
        private String uuid;

        public Builder uuid(String uuid) {
            this.uuid = uuid == null ? null : uuid.toUpperCase(Locale.ROOT);
            return this;
        }

        public ScanOptions build() {
            return new ScanOptions(this);
        }
    }
}
