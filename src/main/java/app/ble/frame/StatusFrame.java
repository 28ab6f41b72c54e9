/*
 * Packs a hex payload, a mode, a scale and a flag into a 13-byte status frame. Values are set on
 * the builder, copied into a StatusFrame by build, and only decoded and laid out when toBytes
 * runs.
 */
package app.ble.frame;

public class StatusFrame {

    private String payloadHex;
    private Integer mode;
    private Float scale;
    private boolean flagged;


    /**
     * Reads two hex digits per byte, high digit first, so "1F" gives (1 << 4) + 15 = 31; it
     * expects an even-length string of hex digits.
     */
    private byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] data = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return data;
    }

    public static StatusFrameBuilder newBuilder(){
        return new StatusFrameBuilder();
    }

    /**
     * 13-byte frame: decoded payload at the start, byte 9 holds the mode with the
     * flag in the top bit, byte 10 the scale, bytes 11 and 12 are fixed to 1.
     */
    public byte[] toBytes() {

        byte[] payload = new byte[13];
        // Payload bytes land from index 0. Any at index 9 or later are overwritten below, and more
        // than 13 bytes throws.
        byte[] payloadBytes = hexToBytes(payloadHex);
        System.arraycopy(payloadBytes, 0, payload, 0, payloadBytes.length);
        // Mode and scale are unboxed here, so both must be set before toBytes. For example, mode 3
        // with the flag set gives 0x03 | 0x80 = 0x83.
        payload[9] = (byte) (mode | (flagged ? (byte) 0x80 : (byte) 0x00));
        // The float is cut toward zero and then narrowed to a byte, so 2.7 gives 2.
        payload[10] = scale.byteValue();
        payload[11] = (byte) 1;
        payload[12] = (byte) 1;
        return payload;
    }

    private StatusFrame(StatusFrameBuilder statusFrameBuilder) {
        this.mode = statusFrameBuilder.mode;
        this.scale = statusFrameBuilder.scale;
        this.flagged = statusFrameBuilder.flagged;
        this.payloadHex = statusFrameBuilder.payloadHex;
    }

    /**
     * Reached only through newBuilder; build copies the current values, so one builder can produce
     * several frames.
     */
    public static final class StatusFrameBuilder {
        private String payloadHex;
        private Integer mode;
        private Float scale;
        private boolean flagged;

        private StatusFrameBuilder() {
        }

        public StatusFrameBuilder setPayloadHex(String payloadHex) {
            this.payloadHex = payloadHex;
            return this;
        }

        public StatusFrameBuilder setMode(Integer mode) {
            this.mode = mode;
            return this;
        }

        public StatusFrameBuilder setScale(Float scale) {
            this.scale = scale;
            return this;
        }

        public StatusFrameBuilder setFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        public StatusFrame build() {
            return new StatusFrame(this);
        }
    }
}
