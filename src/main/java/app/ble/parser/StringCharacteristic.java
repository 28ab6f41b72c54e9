/*
 * Reads a GATT characteristic's raw bytes and decodes them as UTF-8 text. parse reports success in
 * every case, including when the encoding is unsupported and the exception is only printed.
 */
package app.ble.parser;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.UnsupportedEncodingException;

import ble.BleCharacteristicHolder;

public class StringCharacteristic extends BleCharacteristicHolder<String> {

    public StringCharacteristic(BluetoothGattCharacteristic ch) {
        super(ch.getUuid(), ch.getProperties(), ch.getPermissions(), ch);
    }

    @Override
    public boolean parse() {

        String s = "";
        byte[] data = getCharacteristic().getValue();
        try {
            s = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return true;
    }


}
