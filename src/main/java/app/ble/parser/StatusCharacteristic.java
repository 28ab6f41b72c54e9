/*
 * Turns a fitness machine status notification into an FTMStatusOp. Byte 0 is mapped to an
 * OpCodeStatus, and an optional second byte becomes the parameter. An empty value returns false
 * before anything is built, leaving the previous statusOp in place.
 */
package app.ble.parser;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.solnotor.sdk.fitnessmachineservice.model.status.FTMStatusOp;
import com.solnotor.sdk.fitnessmachineservice.model.status.OpCodeStatus;

import ble.BleCharacteristicHolder;
import util.OpCodeStatusMapper;

public class StatusCharacteristic extends BleCharacteristicHolder<FTMStatusOp> {

    private FTMStatusOp statusOp;

    public StatusCharacteristic(BluetoothGattCharacteristic ch) {
        super(ch.getUuid(), ch.getProperties(), ch.getPermissions(), ch);
    }

    @Override
    public boolean parse() {

        byte[] data = getCharacteristic().getValue();
        if (data.length <= 0) return false;
        statusOp = new FTMStatusOp();
        OpCodeStatus codeStatus = OpCodeStatusMapper.fromCode(data[0]);
        statusOp.setOpCode(codeStatus);
        // -1 marks that there is no parameter. It stays unless the opcode is a target power or
        // target resistance change and a second byte is present.
        statusOp.setParameter(-1d);
        if (!OpCodeStatus.RESET.equals(codeStatus)) {
            if (OpCodeStatus.TARGET_POWER_CHANGED.equals(codeStatus)) {
                if (data.length > 1) {
                    // Java bytes are signed, so 0x14 gives 20.0 and 0xF0 gives -16.0.
                    statusOp.setParameter((double) data[1]);
                }
            } else if (OpCodeStatus.TARGET_RESISTANCE_LEVEL_CHANGED.equals(codeStatus)) {
                if (data.length > 1) {
                    statusOp.setParameter((double) data[1]);
                }
            }
        }

        Log.d("rw_debug", "Status change: "
                + "OP code" + codeStatus.toString() + " ("
                + data[0] + ")  "
                + "Parameters : " + statusOp.getParameter());

        return true;
    }
}
