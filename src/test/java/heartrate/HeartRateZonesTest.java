package heartrate;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.sdk.btleheartrate.BleHeartRatePathPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The five zones a workout's heart rate is charted and summed in: from the maximum heart rate
 * (60/70/80/90/100 %), the last zone open above the maximum; time is counted per zone in whole
 * seconds, and a rate in the one-beat gap between zones counts nowhere until the bands are linked.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateZonesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static BleHeartRatePathPoint point(int bpm, long millis) {
        return new BleHeartRatePathPoint().setHeartRate(bpm).setDuration(millis);
    }

    @Test
    public void theZonesFollowTheMaximumHeartRate() {
        List<HeartRateZone> zones = HeartRateZones.createBands(180f, context);

        double[][] bounds = {{0, 108}, {109, 126}, {127, 144}, {145, 162}, {162, 180}};
        for (int i = 0; i < 5; i++) {
            assertEquals(String.valueOf(i + 1), zones.get(i).getName());
            assertEquals(bounds[i][0], zones.get(i).getLowerBound(), 0);
            assertEquals(bounds[i][1], zones.get(i).getUpperBound(), 0);
        }
    }

    @Test
    public void timeIsSummedPerZoneInWholeSecondsAndTheLastZoneIsOpen() {
        List<BleHeartRatePathPoint> points = Arrays.asList(
                point(100, 60_000), point(150, 30_000), point(150, 1_999), point(200, 10_000), point(108, 5_000), point(120, 0));

        List<HeartRateZone> zones = HeartRateZones.computeBandDurations(points, 180f, context);

        assertEquals(60.0, zones.get(0).getSecondsInZone(), 0);
        assertEquals(0.0, zones.get(1).getSecondsInZone(), 0);
        assertEquals(31.0, zones.get(3).getSecondsInZone(), 0);
        assertEquals(10.0, zones.get(4).getSecondsInZone(), 0);
    }

    @Test
    public void aRateMatchingNoZoneIsShownInTheFirstAndLinkingClosesTheGap() {
        List<HeartRateZone> zones = HeartRateZones.createBands(180f, context);
        assertEquals("1", HeartRateZones.findBand(zones, 108).getName());
        assertEquals("5", HeartRateZones.findBand(zones, 230).getName());

        HeartRateZones.linkBands(zones);
        assertEquals(109.0, zones.get(0).getUpperBound(), 0);
        assertEquals("1", HeartRateZones.findBand(zones, 108).getName());
        assertEquals("2", HeartRateZones.findBand(zones, 109).getName());
    }
}
