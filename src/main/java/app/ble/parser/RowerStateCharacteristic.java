/*
 * Decodes a fixed-layout rower state value of 31 bytes into a fresh RowerState on every parse,
 * logging each decoded field under the rw_debug tag. Fields sit at fixed offsets with no flags, so
 * every read must fall inside the value. A shorter value makes getIntValue return null, and
 * unboxing or arithmetic on that throws. parse returns true whenever decoding completes.
 */
package app.ble.parser;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import ble.BleCharacteristicHolder;
import rower.RowerState;

public class RowerStateCharacteristic extends BleCharacteristicHolder<RowerState> {

    /**
     * Replaced by a new object on each parse rather than updated in place.
     */
    private RowerState rowerState;

    public RowerStateCharacteristic(BluetoothGattCharacteristic ch) {
        super(ch.getUuid(), ch.getProperties(), ch.getPermissions(), ch);
    }


    @Override
    public boolean parse() {
        double aS, mS;

        Log.d("rw_debug", "Read Rower State Data Characteristics");

        // Byte 0 packs two fields: the upper six bits, shifted right by 2, and the low two bits
        // read below. For example, 0x0D (13) gives exeType 3 and exePhase 1.
        int exeType = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) >> 2;
        Log.d("rw_debug", "exeType: " +exeType);
        int exePhase = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) & 0x03;
        Log.d("rw_debug", "exePhase: " +exePhase);
        // Occupies bytes 1 to 4, read little-endian by getIntValue.
        int goal = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 1));
        Log.d("rw_debug", "goal: " +goal);
        // Halved bytes: a raw 51 gives 25.5, and byte 6 below is scaled the same way.
        aS = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 5) / 2.0);
        Log.d("rw_debug", "avgStroke: " +aS);
        mS = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 6) / 2.0);
        Log.d("rw_debug", "maxStroke: " +mS);
        // The 16-bit value at 7 is the low part and byte 9 is shifted up as the high byte, so bytes
        // 0x01 0x00 0x02 give 1 + (2 << 16) = 131073.
        int totalDist = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 7)
            + (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9) << 16));
        Log.d("rw_debug", "totalDist: " +totalDist);
        int avgPace = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 10));
        Log.d("rw_debug", "avgPace: " +avgPace);
        int maxPace = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 12));
        Log.d("rw_debug", "maxPace: " +maxPace);
        // The power fields are signed 16-bit, unlike the unsigned pace fields just before them.
        int avgPower = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 14));
        Log.d("rw_debug", "avgPower: " +avgPower);
        int maxPower = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 16));
        Log.d("rw_debug", "maxPower: " +maxPower);
        int avgHr = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 18));
        Log.d("rw_debug", "avgHr: " +avgHr);
        int maxHr = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 19));
        Log.d("rw_debug", "maxHr: " +maxHr);
        int expendedEnergy = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 20));
        Log.d("rw_debug", "expendedEnergy: " +expendedEnergy);
        // Tenths: a raw 38 gives 3.8.
        double metabolicEquivalent = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 22) / 10.0);
        Log.d("rw_debug", "metabolicEquivalent: " +metabolicEquivalent);
        int repetitions = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 23));
        Log.d("rw_debug", "repetitions: " +repetitions);
        int elapsedTime = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 24));
        Log.d("rw_debug", "elapsedTime: " +elapsedTime);
        int unitySelfStatus = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 26));
        Log.d("rw_debug", "unitySelfStatus: " +unitySelfStatus);
        // The last field fills bytes 27 to 30, which sets the 31-byte minimum length.
        int remainingGoal = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 27));
        Log.d("rw_debug", "remainingGoal: " +remainingGoal);

        // A new object is created per parse, and the setters below copy every decoded field into
        // it.
        rowerState = new RowerState();

        rowerState.setExeType(exeType);
        rowerState.setExePhase(exePhase);
        rowerState.setGoal(goal);
        rowerState.setAvgStroke(aS);
        rowerState.setMaxStroke(mS);
        rowerState.setTotalDist(totalDist);
        rowerState.setAvgPace(avgPace);
        rowerState.setMaxPace(maxPace);
        rowerState.setAvgPower(avgPower);
        rowerState.setMaxPower(maxPower);
        rowerState.setAvgHr(avgHr);
        rowerState.setMaxHr(maxHr);
        rowerState.setExpendedEnergy(expendedEnergy);
        rowerState.setMetabolicEquivalent(metabolicEquivalent);
        rowerState.setRepetitions(repetitions);
        rowerState.setElapsedTime(elapsedTime);
        rowerState.setUnitySelfStatus(unitySelfStatus);
        rowerState.setRemainingGoal(remainingGoal);

        return true;
    }
}
