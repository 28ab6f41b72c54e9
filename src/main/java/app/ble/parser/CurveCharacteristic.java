/*
 * Decodes curve notifications in which byte 0 is a sequence number and every later byte is one
 * sample scaled by 0.66. Samples pile up across notifications until a packet with sequence 0
 * arrives. That packet copies them into the saved list and starts afresh, so a finished curve can
 * be read only after the next one has begun.
 */
package app.ble.parser;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.util.ArrayList;

import ble.BleCharacteristicHolder;

public class CurveCharacteristic extends BleCharacteristicHolder<Void> {

    private ArrayList<Double> values = new ArrayList<>();

    private int sequence;

    private ArrayList<Double> savedValues = new ArrayList<>();

    public CurveCharacteristic(BluetoothGattCharacteristic ch) {
        super(ch.getUuid(), ch.getProperties(), ch.getPermissions(), ch);

    }

    /** The last complete curve, kept when the next one starts. */
    public ArrayList<Double> getSavedValues() {
        // The field itself is returned, so a caller holding this reference sees it cleared and
        // refilled at the next sequence 0.
        return savedValues;
    }

    @Override
    public boolean parse() {

        BluetoothGattCharacteristic ch = getCharacteristic();

        this.sequence = ch.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        boolean end = false;

        // sequence 0 starts a new curve: keep the previous one and start collecting again
        if(sequence == 0){
            savedValues.clear();
            savedValues.addAll(this.values);

            values.clear();
        }

        int offset = 0;
        while( end == false ){

            ch = getCharacteristic();
            // getIntValue gives null once offset + 1 passes the end of the value, and that ends
            // the loop.
            Integer value = ch.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 1);

            if(value != null){

                double curveValue = value.intValue() * 0.66;
                // The x value is only logged: sequence 2 with offset 3 gives x 23, and a raw byte
                // of 100 gives y 66.0.
                int xValue = sequence * 10 + offset;
                values.add(curveValue);
                Log.d("Curva_di_vogata", "X: " + xValue + " - Y: " + curveValue);
            }else{
                end = true;
            }

            offset++;
        }

        return true;
    }
}
