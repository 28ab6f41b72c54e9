package app.data2;

public class PairedDevice {
    /** The devices remembered in this process, by the key they were saved under. */
    private static final java.util.Map<String, PairedDevice> SAVED = new java.util.concurrent.ConcurrentHashMap<>();

    private final String deviceName;
    private final String deviceId;

    public PairedDevice(String deviceName, String deviceId) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
    }

    /** Remembers this device under key, replacing one saved before under the same key. */
    public void save(String key) {
        SAVED.put(key, this);
    }

    public void log(String msg) {
    }
}
