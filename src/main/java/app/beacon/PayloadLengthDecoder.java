package app.beacon;

/**
 * Decodes an unsigned 16-bit value whose byte order depends on the first byte.
 */
public class PayloadLengthDecoder {

    /**
     * If the first byte is 1, byte 1 is the low byte and byte 2, when present,
     * the high byte. Otherwise byte 1 is the high byte and byte 2 the low byte.
     */
    public static int decodeLength(byte[] data) {
        int dataLength = data.length;
        int payloadLength;

        if (data[0] == 1) {
            payloadLength = data[1] & 0xFF;
            if (dataLength > 2) {
                // For example, {1, 0x34, 0x12} gives 0x34 + 0x12*256 = 4660. {1, 0x34} gives 52.
                payloadLength += (data[2] & 0xFF) * 256;
            }
        } else {
            payloadLength = (data[2] & 0xFF) + ((data[1] & 0xFF) * 256);
        }

        return payloadLength;
    }

}
