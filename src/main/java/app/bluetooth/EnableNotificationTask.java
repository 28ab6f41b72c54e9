/*
 * Enables notifications for one characteristic off the caller's thread. It enables local delivery
 * on the holder's characteristic, sets the notification value on its client configuration
 * descriptor and writes it, re-issuing the write while the GATT call returns false. A missing
 * connection, holder, characteristic or descriptor ends the task quietly.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import java.util.concurrent.ExecutorService;

import app.bleconstants.BleUuids;
import ble.BleCharacteristicHolder;

public class EnableNotificationTask implements Runnable {
    private final BluetoothGatt gatt;
    private final BleCharacteristicHolder lock;

    EnableNotificationTask(BluetoothGatt gatt, BleCharacteristicHolder lock) {
        this.gatt = gatt;
        this.lock = lock;
    }

    public static void start(ExecutorService executor, BluetoothGatt gatt, BleCharacteristicHolder lock) {
        executor.execute(new EnableNotificationTask(gatt, lock));
    }

    @Override
    public void run() {
        if (gatt != null) {
            Log.d("Lock", "acquire");
            // A null holder or characteristic skips every GATT call, so nothing is enabled.
            if (lock != null && lock.getCharacteristic() != null) {
                gatt.setCharacteristicNotification(lock.getCharacteristic(), true);
                BluetoothGattDescriptor descriptor = lock.getCharacteristic().getDescriptor(BleUuids.CLIENT_CONFIG);

                // Local delivery is already on at this point; only the remote descriptor write is
                // skipped.
                if (descriptor == null) {
                    Log.d("Lock", "release");
                    return;
                }

                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Same pacing as the write loop: the first attempt plus up to five retries, 100 ms
                // apart, about half a second at most.
                int retryCount = 0;

                Log.d("rw_debug", "Init wrote enable notify");
                // Retry the descriptor write with a short pause while the stack refuses it
                while (!gatt.writeDescriptor(descriptor) && retryCount < 5) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // The interrupt is swallowed, so the remaining retries and pauses still
                        // happen.
                        e.printStackTrace();
                    }
                    retryCount++;
                    Log.d("rw_debug", "Retry write  descriptor = " + retryCount + " uuid = " + descriptor.getUuid());
                }

            }
        }
    }
}
