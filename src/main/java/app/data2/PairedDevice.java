package app.data2;

public class PairedDevice {
    public PairedDevice(String deviceName, String deviceId) {

    }

    public void log(String msg) {
    }
}
