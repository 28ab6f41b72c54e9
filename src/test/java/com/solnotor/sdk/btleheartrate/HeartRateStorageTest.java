package com.solnotor.sdk.btleheartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * While a strap is tracked each heart-rate reading is stored as it comes; the newest one is what
 * the workout screen shows, and clearing the tracking drops them all.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateStorageTest {

    @Test
    public void readingsAreStoredAsTheyComeAndClearedWithTheTracking() {
        HeartRateStorage storage = HeartRateStorage.getInstance(RuntimeEnvironment.getApplication());
        storage.insertPoint(new BleHeartRatePathPoint().setTimestamp(new Date(10_000)).setHeartRate(120).setDuration(1_000));
        storage.insertPoint(new BleHeartRatePathPoint().setTimestamp(new Date(12_000)).setHeartRate(133).setDuration(2_000));
        storage.insertPoint(new BleHeartRatePathPoint().setTimestamp(new Date(11_000)).setHeartRate(127).setDuration(1_000));

        assertEquals(3, storage.getAllPoints().size());
        BleHeartRatePathPoint last = storage.getLastPoint();
        assertEquals(133, last.getHeartRate());
        assertEquals(2_000L, last.getDuration());

        storage.clear();
        assertEquals(0, storage.getAllPoints().size());
        assertNull(storage.getLastPoint());
    }
}
