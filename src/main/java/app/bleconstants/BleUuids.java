package app.bleconstants;

import java.util.UUID;

/**
 * Standard Bluetooth descriptor UUIDs the GATT tasks write to.
 */
public final class BleUuids {
    /** Client Characteristic Configuration descriptor: turns notifications/indications on. */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleUuids() {
    }
}
