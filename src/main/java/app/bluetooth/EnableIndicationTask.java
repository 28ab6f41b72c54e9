/*
 * Enables indications for one characteristic off the caller's thread. It turns on local delivery
 * for the holder's characteristic, then writes the indication value into that characteristic's
 * client configuration descriptor, re-issuing the write while the GATT call returns false.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import java.util.concurrent.ExecutorService;

import app.bleconstants.BleUuids;
import ble.BleCharacteristicHolder;

@Deprecated
public class EnableIndicationTask implements Runnable {
    private final BluetoothGatt gatt;
    private final BleCharacteristicHolder lock;

    EnableIndicationTask(BluetoothGatt gatt, BleCharacteristicHolder lock) {
        this.gatt = gatt;
        this.lock = lock;
    }

    /**
     * Returns at once; the GATT calls run later on an executor thread.
     */
    public static void start(ExecutorService executor, BluetoothGatt gatt, BleCharacteristicHolder lock) {
        executor.execute(new EnableIndicationTask(gatt, lock));
    }

    @Override
    public void run() {
        // Without a GATT connection the task does nothing.
        if (gatt != null) {

            Log.d("Lock", "acquire");
            gatt.setCharacteristicNotification(lock.getCharacteristic(), true);
            BluetoothGattDescriptor descriptor = lock.getCharacteristic().getDescriptor(BleUuids.CLIENT_CONFIG);

            // Without the descriptor the remote side cannot be told, so only local delivery stays
            // enabled.
            if (descriptor == null) {
                Log.d("Lock", "release");
                return;
            }

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            // The write is tried before the counter is checked, so at most six writes with five
            // 100 ms pauses; a false after the sixth is dropped.
            int retryCount = 0;

            Log.d("rw_debug", "Init wrote enable indication");
            // Retry the descriptor write with a short pause while the stack refuses it
            while (!gatt.writeDescriptor(descriptor) && retryCount < 5) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the retries carry on.
                    e.printStackTrace();
                }
                retryCount++;
                Log.d("rw_debug", "Retry write  descriptor indication = " + retryCount + " uuid = " + descriptor.getUuid());
            }

        }
    }
}
