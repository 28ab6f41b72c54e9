package nfc.util;

/**
 * Hex text to bytes for the NFC command frames.
 */
public final class HexUtils {

    private HexUtils() {
    }

    /**
     * Two hex digits a byte, e.g. "0a1F" gives {0x0A, 0x1F}; an odd length or a non-hex digit
     * throws IllegalArgumentException.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int hi = Character.digit(hex.charAt(i), 16);
            int lo = Character.digit(hex.charAt(i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex digit in: " + hex);
            }
            out[i / 2] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
