package app.facility4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import android.os.Looper;

import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;

/**
 * Job #30, a nearby club by beacon (what Home starts): the first club beacon heard names the club
 * (its major number), which the server resolves to the club's details; a club outside the chain the
 * app is limited to counts as none; with no beacon the scan stops after ten seconds.
 */
@RunWith(AppTestRunner.class)
public class FacilityBeaconManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<FacilityDetails> found = new ArrayList<>();

    @Before
    public void signedInWithBluetooth() throws Exception {
        SignedInMember.signIn(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static ShadowBluetoothLeScanner scanner() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
    }

    @Test
    public void aClubBeaconNamesTheClub() {
        scanner().addScanResult(FacilityBeaconListenerTest.iBeacon(FacilityBeaconListenerTest.CLUB_UUID, 100, 7));

        new FacilityBeaconManager().observeFacility("", app).observeForever(found::add);

        Backend.await("the club", () -> !found.isEmpty());
        assertEquals("f-100", found.get(0).getFacilityId());
        assertTrue(scanner().getScanCallbacks().isEmpty());
    }

    @Test
    public void aClubOutsideTheAppsChainCountsAsNone() {
        scanner().addScanResult(FacilityBeaconListenerTest.iBeacon(FacilityBeaconListenerTest.CLUB_UUID, 100, 7));

        new FacilityBeaconManager().observeFacility("other-chain", app).observeForever(found::add);

        Backend.await("the answer", () -> !found.isEmpty());
        assertNull(found.get(0));
    }

    @Test
    public void withNoBeaconTheScanStopsAfterTenSeconds() {
        new FacilityBeaconManager().observeFacility("", app).observeForever(found::add);
        assertEquals(1, scanner().getScanCallbacks().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(scanner().getScanCallbacks().isEmpty());
        assertTrue(found.isEmpty());
    }
}
