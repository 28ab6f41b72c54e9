package heartrate.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.solnotor.sdk.btleheartrate.BleHeartRatePathPoint;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The heart rate recorded during a workout is kept per activity until it is uploaded: points
 * come back in time order, the sync mark tells what is still to send, and a deleted activity
 * leaves no points.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRatePathRepositoryTest {

    private static BleHeartRatePathPoint point(long at, int bpm) {
        return new BleHeartRatePathPoint().setTimestamp(new Date(at)).setHeartRate(bpm).setDuration(1000);
    }

    @Test
    public void aWorkoutsHeartRateIsKeptUntilUploadedAndDeleted() {
        HeartRatePathRepository repository = HeartRatePathRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.insertPathPoints(Arrays.asList(point(3_000, 131), point(1_000, 118), point(2_000, 125)), 77, 5);
        repository.insertPathPoints(Arrays.asList(point(1_500, 90)), 78, 5);

        List<BleHeartRatePathPoint> points = repository.getPathPoints(77);
        assertEquals(3, points.size());
        assertEquals(118, points.get(0).getHeartRate());
        assertEquals(131, points.get(2).getHeartRate());
        assertEquals(2_000L, points.get(1).getTimestamp().getTime());

        assertFalse(repository.isSynced(77));
        repository.markSynced(77, 5);
        assertTrue(repository.isSynced(77));
        assertFalse(repository.isSynced(78));
        repository.markSyncDisabled(78, 5);
        assertTrue(repository.isSyncDisabled(78));

        repository.deletePathPoints(77, 5);
        assertTrue(repository.getPathPoints(77).isEmpty());
        assertEquals(1, repository.getPathPoints(78).size());
    }
}
