package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;
import android.util.SparseArray;

import java.lang.reflect.Method;

/**
 * Keeps the Bluetooth profile proxies (A2DP, headset, health) the adapter hands over, so the audio
 * store can drop a remote device from a profile when its session ends.
 */
public class ProfileConnectionManager implements BluetoothProfile.ServiceListener {

    private final SparseArray<BluetoothProfile> proxies = new SparseArray<>();

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        proxies.put(profile, proxy);
    }

    @Override
    public void onServiceDisconnected(int profile) {
        proxies.remove(profile);
    }

    /**
     * Disconnects the device from the profile, when that profile's proxy has connected. The
     * proxies' disconnect(BluetoothDevice) is not public API, so it is called by reflection.
     */
    public boolean disconnect(BluetoothDevice device, int profile) {
        BluetoothProfile proxy = proxies.get(profile);
        if (proxy == null || device == null) {
            return false;
        }
        try {
            Method disconnect = proxy.getClass().getMethod("disconnect", BluetoothDevice.class);
            return Boolean.TRUE.equals(disconnect.invoke(proxy, device));
        } catch (Exception e) {
            Log.w("ProfileConnectionManager", "disconnect failed for profile " + profile, e);
            return false;
        }
    }
}
