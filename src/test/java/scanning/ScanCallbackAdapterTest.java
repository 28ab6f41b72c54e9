package scanning;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;

import com.solnotor.sdk.btlescanner.model.ScanError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ble.BeaconInfo;

/** Each platform scan result reaches the target as a beacon with the result's own values. */
@RunWith(RobolectricTestRunner.class)
public class ScanCallbackAdapterTest {

    @Test
    public void aBeaconKeepsTheScanTimestampOfADeviceUpForMinutes() {
        List<BeaconInfo> found = new ArrayList<>();
        ScanCallbackAdapter adapter = new ScanCallbackAdapter();
        adapter.setTarget(new ScanCallbackAdapter.Target() {
            @Override
            public void onBeacon(BeaconInfo beacon) {
                found.add(beacon);
            }

            @Override
            public void onError(ScanError error) {
            }
        });
        // five minutes since boot
        adapter.onScanResult(0, new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB"),
                null, -60, 300_000_000_000L));
        assertEquals(300_000_000_000L, found.get(0).getTimestampNanos());
    }
}
