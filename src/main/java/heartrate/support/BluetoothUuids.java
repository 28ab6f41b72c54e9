package heartrate.support;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Turns the 16-, 32- or 128-bit UUID bytes of an advertisement (little-endian) into a full UUID;
 * the short forms sit in the Bluetooth base UUID.
 */
final class BluetoothUuids {
    private static final long BASE_LSB = 0x800000805F9B34FBL;
    private static final long BASE_MSB_LOW = 0x00001000L;

    private BluetoothUuids() {
    }

    static ParcelUuid fromBytes(byte[] uuidBytes) {
        int length = uuidBytes.length;
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuid length invalid - " + length);
        }
        if (length == 16) {
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long lsb = buf.getLong(0);
            long msb = buf.getLong(8);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid = (uuidBytes[0] & 0xFF) | ((uuidBytes[1] & 0xFF) << 8);
        if (length == 4) {
            shortUuid |= ((long) (uuidBytes[2] & 0xFF) << 16) | ((long) (uuidBytes[3] & 0xFF) << 24);
        }
        return new ParcelUuid(new UUID((shortUuid << 32) | BASE_MSB_LOW, BASE_LSB));
    }
}
