/*
 * Decodes a rower data notification whose first two bytes are flag bits. Each set flag adds a
 * field at the running index, so fields are read in a fixed order and every read moves the index
 * by that field's width. All decoded values go into one FitnessRowerData built in the constructor
 * and reused by every parse. The return value reports whether bit 0 of the first flag byte was
 * clear.
 */
package app.ble.parser;

import android.bluetooth.BluetoothGattCharacteristic;

import com.solnotor.sdk.fitnessmachineservice.model.Rower.FitnessRowerData;

import java.util.ArrayList;
import java.util.List;

import ble.BleCharacteristicHolder;

public class RowerDataCharacteristic extends BleCharacteristicHolder<FitnessRowerData> {

    /**
     * Shared across parses, so a field whose flag is absent in a notification keeps the value set
     * by an earlier one.
     */
    private FitnessRowerData rowerData;

    public RowerDataCharacteristic(BluetoothGattCharacteristic ch) {
        super(ch.getUuid(), ch.getProperties(), ch.getPermissions(), ch);
        rowerData = new FitnessRowerData();
        List<Integer> l = new ArrayList<>();
    }

    @Override
    public boolean parse() {


        int l = 0;
        int index = 0;
        int result = 0;

        // The value needs at least two flag bytes, and each flagged field must fit inside it.
        // Otherwise getIntValue returns null, and unboxing that into an int throws.
        byte[] data = getCharacteristic().getValue();
        // bit 0 of the flags cleared: the first fields are present and the data is reported
        boolean speed = (int) (data[index] & 1) == 0;

        if (speed) {
            // Index is still 0 here, so this reads the byte right after both flag bytes and halves
            // it: raw 45 gives 22.5. The UINT16 at offset 3 follows, and the step of 5 skips the
            // flags plus both fields.
            result = getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index + 2);
            double currentSpeed = (result / 2.0);

            rowerData.p(currentSpeed);
            l = getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index + 3);
            rowerData.q(l);

            index += 5;
        } else {

            // Only the two flag bytes are skipped, so the next field starts at offset 2.
            index += 2;
        }
        if ((int) (data[0] & 2) == 2) {
            l = getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);
            double rate = (l / 2.0);

            rowerData.d(rate);

            index += 1;
        }
        if ((int) (data[0] & 4) == 4) {
            l = getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);

            index += 1;

            int l2 = getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);

            index += 1;

            int l3 = getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index);

            index += 1;

            // The three bytes are joined little-endian into 24 bits: 0x10 0x27 0x00 gives 16 + (39
            // << 8) = 10000.
            int il = l + (l2 << 8) + (l3 << 16);

            rowerData.u(il);
        }

        if ((int) (data[0] & 8) == 8) {
            l = getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index);
            rowerData.k(l);
            index += 2;
      }

        if ((int) (data[0] & 16) == 16) {
            int m = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index));
            rowerData.b(m);

            index += 2;
        }
        if ((int) (data[0] & 32) == 32) {
            // Bits 32, 64 and 128 of the first flag byte mark signed 16-bit fields, unlike the
            // unsigned ones before them.
            int c = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, index));
            rowerData.l(c);
            index += 2;
        }
        if ((int) (data[0] & 64) == 64) {
            int c = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, index));
            rowerData.c(c);
            index += 2;
        }
        if ((int) (data[0] & 128) == 128) {
            int c = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, index));
            rowerData.o(c);
            index += 2;
        }
        // Bit 1 of the second flag byte carries three fields (two UINT16 and one UINT8), five
        // bytes in all.
        if ((int) (data[1] & 1) == 1) {
            int c = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index));
            rowerData.f(c);
            index += 2;
            int d = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index));
            rowerData.g(d);
            index += 2;
            int e = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index));
            rowerData.h(e);
            index += 1;
        }
        if ((int) (data[1] & 2) == 2) {
            int f = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index));
            rowerData.i(f);
            index += 1;
        }
        if ((int) (data[1] & 4) == 4) {
            int g = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, index));
            // Tenths: a raw 45 gives 4.5.
            double h = g / 10.0;
            rowerData.j(h);
            index += 1;
        }
        if ((int) (data[1] & 8) == 8) {
            int d = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index));
            rowerData.e(d);
            index += 2;
        }
        if ((int) (data[1] & 16) == 16) {
            int i = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, index));
            rowerData.n(i);
            index += 2;
        }
        if ((int) (data[1] & 32) == 32) {
            // This is the last field, so the index is not advanced afterwards.
            int j = (getCharacteristic().getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, index));
            rowerData.m(j);
        }

        // Runs only when bit 0 was clear, the same condition as the returned value.
        if(speed){
            rowerData.a("rw_debug");
        }

        return speed;
    }
}
