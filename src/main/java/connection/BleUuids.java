package connection;

import java.util.UUID;

/** Service UUIDs a GATT link looks for among the services the equipment offers. */
public final class BleUuids {
    /** The Fitness Machine Service (Bluetooth SIG 0x1826). */
    public static final UUID REQUIRED_UUID = UUID.fromString("00001826-0000-1000-8000-00805f9b34fb");

    private BleUuids() {
    }
}
