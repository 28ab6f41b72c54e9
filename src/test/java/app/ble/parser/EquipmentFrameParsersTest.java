package app.ble.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ble.BleCharacteristicHolder;
import com.solnotor.sdk.fitnessmachineservice.characteristics.CrossTrainerDataCharacteristic;
import com.solnotor.sdk.fitnessmachineservice.model.common.GymKitConnectionType;
import compact.CompactConnectionInfo;
import connection.ConnectionInfo;

/**
 * Equipment frames as a connected machine notifies them: each holder takes the characteristic
 * (Robolectric's BluetoothGattCharacteristic stands for the device) and tells whether the bytes
 * make a complete value.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentFrameParsersTest {

    private static BluetoothGattCharacteristic frame(int... bytes) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) value[i] = (byte) bytes[i];
        c.setValue(value);
        return c;
    }

    private static boolean receive(BleCharacteristicHolder<?> holder, BluetoothGattCharacteristic c) {
        holder.update(c);
        return holder.isValid();
    }

    @Test
    public void indoorBikeFramesAreCompleteUnlessMoreDataFollows() {
        // flags: average speed + heart rate; speed 12.50, average 10.00, heart rate 142
        BluetoothGattCharacteristic full = frame(0x02, 0x02, 0xE2, 0x04, 0xE8, 0x03, 142);
        IndoorBikeDataParser parser = new IndoorBikeDataParser(full);
        assertTrue(receive(parser, full));
        // "more data" flag: the speed is left out and the packet waits for its rest
        assertFalse(receive(parser, frame(0x01, 0x00)));
    }

    @Test
    public void runningSensorFeatureMeasurementAndClockFramesParse() {
        assertTrue(receive(new FlagsParser(frame(0x1F)), frame(0x1F)));
        // stride and distance present: speed 1.25 m/s, cadence 170, stride 1.10 m, distance 123.4 m
        BluetoothGattCharacteristic m = frame(0x03, 0x40, 0x01, 170, 0x6E, 0x00, 0xD2, 0x04, 0x00, 0x00);
        assertTrue(receive(new MeasurementParser(m), m));
        BluetoothGattCharacteristic t = frame(0xE8, 0x07, 3, 15, 10, 30, 5, 0);
        assertTrue(receive(new DateTimeParser(t), t));
    }

    @Test
    public void connectionInfoTakesTheCompactOrFullLayoutOnly() {
        assertTrue(receive(new ConnectionInfoParser(frame(1, 0, 1)), frame(1, 0, 1)));
        assertTrue(receive(new ConnectionInfoParser(frame(1, 1, 0, 80, 81, 2)), frame(1, 1, 0, 80, 81, 2)));
        assertFalse(receive(new ConnectionInfoParser(frame(1, 1, 0, 80)), frame(1, 1, 0, 80)));
    }

    @Test
    public void connectionInfoKeepsWhatItParsed() {
        ConnectionInfoParser parser = new ConnectionInfoParser(frame(1, 0, 2));
        receive(parser, frame(1, 0, 2));
        assertEquals(new CompactConnectionInfo(true, false, GymKitConnectionType.SAMSUNG), parser.getConnectionInfo());
        receive(parser, frame(1, 1, 0, 80, 81));
        assertEquals(new ConnectionInfo(true, true, false, (byte) 80, (byte) 81, GymKitConnectionType.DISCONNECTED),
                parser.getConnectionInfo());
    }

    @Test
    public void aCurveIsKeptWhenTheNextOneStarts() {
        CurveCharacteristic curve = new CurveCharacteristic(frame(0, 100));
        receive(curve, frame(0, 100, 50));
        receive(curve, frame(1, 200));
        receive(curve, frame(0, 10));
        assertEquals(Arrays.asList(100 * 0.66, 50 * 0.66, 200 * 0.66), curve.getSavedValues());
    }

    @Test
    public void aTrainingStatusThatCanBeEditedIsRefused() {
        assertTrue(receive(new TrainingStatusParser(frame(0x01, 0x01)), frame(0x01, 0x01)));
        assertFalse(receive(new TrainingStatusParser(frame(0x02, 0x01)), frame(0x02, 0x01)));
    }

    @Test
    public void aCrossTrainerFrameReadsItsThreeFlagBytes() {
        // no flag set: the speed 12.50 follows the flags
        BluetoothGattCharacteristic c = frame(0x00, 0x00, 0x00, 0xE2, 0x04);
        assertTrue(receive(new CrossTrainerDataCharacteristic(c), c));
    }

    @Test
    public void aFrameCutShortIsNotTakenForAValue() {
        // the speed field the flags announce is missing
        BluetoothGattCharacteristic cut = frame(0x00, 0x00);
        assertThrows(NullPointerException.class, () -> new IndoorBikeDataParser(cut).update(cut));
        BluetoothGattCharacteristic empty = frame();
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new StatusParser(empty).update(empty));
    }
}
