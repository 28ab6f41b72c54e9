package app.facility4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.lifecycle.Observer;
import org.robolectric.RuntimeEnvironment;

import com.solnotor.sdk.btlescanner.BeaconInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Nearby-facility detection by beacon: while the facility beacon listener is observed it scans for
 * the clubs' iBeacon UUID and publishes each such beacon (its major number names the club); other
 * beacons are ignored, and no scan runs once it is no longer observed or Bluetooth is off.
 */
@RunWith(RobolectricTestRunner.class)
public class FacilityBeaconListenerTest {

    static final String CLUB_UUID = "7AA9F224-D71E-4758-8F60-AA013261B9AC";

    private final Context context = RuntimeEnvironment.getApplication();

    /** An iBeacon advertisement: Apple manufacturer data 0x02 0x15, UUID, major, minor, tx power. */
    static ScanResult iBeacon(String uuid, int major, int minor) {
        UUID u = UUID.fromString(uuid);
        ByteBuffer ad = ByteBuffer.allocate(27);
        ad.put((byte) 26).put((byte) 0xFF).put((byte) 0x4C).put((byte) 0x00).put((byte) 0x02).put((byte) 0x15);
        ad.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        ad.putShort((short) major).putShort((short) minor).put((byte) -59);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:BB"), ScanRecord.parseFromBytes(ad.array()), -60, 0L);
    }

    private static ShadowBluetoothLeScanner scanner() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
    }

    @Test
    public void clubBeaconIsPublishedWhileObserved() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FacilityBeaconListener listener = new FacilityBeaconListener(context);
        List<BeaconInfo> found = new ArrayList<>();
        Observer<BeaconInfo> observer = found::add;

        // the advertisements the scan will hear
        scanner().addScanResult(iBeacon("11111111-2222-3333-4444-555555555555", 9, 9));
        scanner().addScanResult(iBeacon(CLUB_UUID, 100, 7));

        listener.observeForever(observer);
        ShadowLooper.idleMainLooper();
        assertEquals(1, scanner().getScanCallbacks().size());

        assertEquals(1, found.size());
        assertEquals(100, found.get(0).getMajor());
        assertEquals(CLUB_UUID, found.get(0).getUuid());

        listener.removeObserver(observer);
        assertTrue(scanner().getScanCallbacks().isEmpty());
    }

    @Test
    public void nothingIsScannedWithBluetoothOff() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        FacilityBeaconListener listener = new FacilityBeaconListener(context);
        List<BeaconInfo> found = new ArrayList<>();

        listener.observeForever(found::add);

        assertTrue(scanner().getScanCallbacks().isEmpty());
        assertTrue(found.isEmpty());
    }
}
