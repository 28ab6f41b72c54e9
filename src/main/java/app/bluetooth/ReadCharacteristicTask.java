/*
 * Queues a read of one characteristic on an executor thread, retrying while the GATT call refuses
 * the request. A true return only means the read was accepted; the value itself arrives later
 * through the GATT callback.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.util.concurrent.ExecutorService;

public class ReadCharacteristicTask implements Runnable {
    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic characteristic;

    ReadCharacteristicTask(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        this.gatt = gatt;
        this.characteristic = characteristic;
    }

    public static void start(ExecutorService executor, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        executor.execute(new ReadCharacteristicTask(gatt, characteristic));
    }

    @Override
    public void run() {
        // A null connection skips the read entirely.
        if (gatt != null) {

            // The loop allows up to six read requests with five 100 ms pauses; if the last one is
            // refused, nothing is reported.
            int retryCount = 0;

            // Retry the read with a short pause while the stack refuses it
            while (!gatt.readCharacteristic(characteristic) && retryCount < 5) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt does not stop the loop; it is only printed.
                    e.printStackTrace();
                }
                retryCount++;
                Log.d("rw_debug", "Retry read characteristic = " + retryCount + " uuid = " + characteristic.getUuid());
            }
        }
    }
}
