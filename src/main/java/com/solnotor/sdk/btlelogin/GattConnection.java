/*
 * Runs a login handshake with equipment over one GATT connection and reports the outcome to a
 * StateListener on the main thread. After discovery it finds a login and an identity
 * characteristic, subscribes to identity notifications and writes the login bytes. A successful
 * write or an identity notification triggers a read of the login characteristic, whose decoded
 * value is the status: 0 disconnects with reason 2, anything else goes to onConnected. GATT steps
 * are queued as numbered messages on a handler bound to the constructing thread's looper, so the
 * object must be created on a looper thread.
 */
package com.solnotor.sdk.btlelogin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import app.beacon.PayloadLengthDecoder;

import ble.BleCharacteristicHolder;

import connection.BaseGattCallback;
import connection.BleUuids;

import app.ble.parser.StatusCharacteristic;

import callback.CharacteristicListener;
import callback.ConnectionStateListener;

public class GattConnection extends BaseGattCallback implements CharacteristicListener<BleCharacteristicHolder>, ConnectionStateListener {
    private static final UUID LOGIN_CHARACTERISTIC_UUID = UUID.fromString("cf69e44f-4f89-44eb-a642-773e3acdb2dc");
    private static final UUID IDENTITY_CHARACTERISTIC_UUID = UUID.fromString("1d160b86-073b-11e8-ba89-0ed5f89f718b");

    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private StateListener listener;
    private byte[] loginData;

    private BluetoothGattCharacteristic loginCharacteristic;
    private BluetoothGattCharacteristic identityCharacteristic;

    /**
     * Listener callbacks are posted here, so StateListener methods run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the looper of the thread that constructs the object. Message codes: 0 disconnects
     * with arg1 as the reason, 1 writes the login, 2 reads the login characteristic, and 3 enables
     * identity notifications. Queuing runs these steps one at a time, in posting order, on that
     * thread.
     */
    private Handler workerHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    disconnect(msg.arg1);
                    return true;

                case 1:
                    writeLogin();
                    return true;

                case 2:
                    retryReadLogin();
                    return true;

                case 3:
                    subscribeIdentity();
                    return true;
                default:
                    return false;
            }
        }
    });


    private String identity = "";
    /**
     * Last decoded login-characteristic value; the listener receives it as status.
     */
    private int status = 0;

    /**
     * Passed to the listener on close. Values used in this document: 0 for handshake errors, 1
     * from disconnectAll, and 2 when the equipment reports status 0.
     */
    private int disconnectReason = 0;
    /**
     * Ensures the setup runs only once, even if the discovery callback fires again after a
     * successful pass.
     */
    private boolean servicesDiscovered = false;

    public GattConnection(BluetoothDevice device, StateListener listener) {
        setCharacteristicListener(this);
        setConnectionStateListener(this);
        this.device = device;
        this.listener = listener;
    }

    /**
     * Tries the read up to 11 times, sleeping 200 ms after each of the first 10 refusals, so it
     * can block its thread for about 2 s. Returns true only when all 11 requests are refused. A
     * request that is accepted, or gatt or the characteristic becoming null, returns false.
     */
    private boolean retryReadLogin() {
        int i = 0;
        Log.d("TGConnection", "Started read login loginCharacteristic");
        while (gatt != null && loginCharacteristic != null) {
            boolean result = gatt.readCharacteristic(loginCharacteristic);
            if(!result) {
                if(i < 10) {
                    i++;
                    Log.d("TGConnection", "Retry to read loginCharacteristic. 200ms - retry = " + i);
                    // Wait few milliseconds
                    try {
                        Log.d("TGConnection", "Wait Read data 500ms");
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        return i >= 10;
    }

    private void postStatus(int status) {
        // Queues message 0 with status in arg1, which closes the connection using that value as
        // the disconnect reason.
        workerHandler.sendMessage(Message.obtain(workerHandler, 0, status, 0));
    }

    private void requestReadIdentity() {
        // Message 2 reads the login characteristic, not the identity one; the result arrives in
        // onCharacteristicRead.
        workerHandler.sendEmptyMessage(2);
    }

    private void requestSubscribe() {
        workerHandler.sendEmptyMessage(3);
    }

    private void requestWriteLogin() {
        workerHandler.sendEmptyMessage(1);
    }

    private void subscribeIdentity() {
        if(gatt!= null && identityCharacteristic != null){
            Log.d("TGConnection", "subscribing Identity Characteristic");

            identityCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            // Enabling local delivery alone is not enough: the remote side sends notifications
            // only after its Client Characteristic Configuration descriptor (0x2902) is written
            // with ENABLE_NOTIFICATION_VALUE below.
            if (gatt.setCharacteristicNotification(identityCharacteristic, true)) {
                Log.i("TGConnection", "setCharacteristicNotification");
            } else {
                Log.e("TGConnection", "error setCharacteristicNotification");
            }
            UUID uuidDesc = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
            BluetoothGattDescriptor descriptor = identityCharacteristic.getDescriptor(uuidDesc);
            // If the characteristic lacks that descriptor, nothing is written and only the local
            // notification flag is set.
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Writes loginData without waiting for a response. A refused request is retried up to 10 times
     * with a 500 ms sleep before each retry, blocking for about 5 s at most. Returns false when
     * gatt or the characteristic is missing or the request is accepted, and true only when every
     * attempt was refused.
     */
    private boolean writeLogin() {
        int i = 0;
        if(loginCharacteristic == null || gatt == null) {
            Log.d("TGConnection", "Can't Start write login loginCharacteristic or gatt null value");
            return false;
        }

        Log.d("TGConnection", "Write login Characteristic");
        loginCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // loginData comes from setLoginData and must be set before message 1 runs.
        loginCharacteristic.setValue(loginData);
        while (gatt != null && loginCharacteristic != null) {
            boolean result = gatt.writeCharacteristic(loginCharacteristic);
            if(!result) {
                if(i < 10) {
                    i++;
                    Log.d("TGConnection", "Retry to write login Characteristic. 200ms - retry = " + i);
                    // Wait few milliseconds
                    try {
                        Log.d("TGConnection", "Wait Write data 500ms");
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return i >= 10;
    }

    public void disconnect(int disconnectReason) {
        // Stored first, because onDisconnected hands this field to the listener.
        this.disconnectReason = disconnectReason;
        closeConnection();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onNotify(final BleCharacteristicHolder result) {
        if (null == result) {
            return;
        }
        if (!(result instanceof StatusCharacteristic)) {
            Log.d("TGConnection", "onNotify " + result.toString());
        }
    }

    @Override
    public void onReadFailed(final BleCharacteristicHolder result) {
        Log.d("TGConnection", "Fitness onReadFailed " + result.toString());
    }

    @Override
    public void onReadSuccessful(final BleCharacteristicHolder result) {
        Log.d("TGConnection", "Fitness onReadSuccessful " + result.toString());
    }

    @Override
    public void onWriteFailed(final BleCharacteristicHolder result) {
        Log.d("TGConnection", "Fitness onWriteFailed " + result.toString());
    }

    @Override
    public void onWriteSuccessful(final BleCharacteristicHolder result) {
        Log.d("TGConnection", "Fitness onWriteSuccessful");
    }

    public void setLoginData(byte[] loginData) {
        this.loginData = loginData;
    }

    @Override
    public void onGattConnected(BluetoothGatt gatt) {
        Log.d("TGConnection", "connected");
        // Stored for the queued GATT steps; the read, write and subscribe steps check it for null
        // before using it.
        this.gatt = gatt;
    }

    @Override
    public void onDisconnected() {
        Log.i("TGConnection", "disconnected");

        // cleanup
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler = null;
        gatt = null;
        loginCharacteristic = null;
        identityCharacteristic = null;
        // Quits the calling thread's looper unless it is the main one. When this runs on the
        // thread TGEquipmentConnectionsManager started, it ends that thread's Looper.loop and lets
        // the thread finish.
        if (Looper.myLooper() != null && Looper.myLooper() != Looper.getMainLooper()) {
            Looper.myLooper().quit();
        }

        // Errore Gatt Disconnected
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnected(GattConnection.this, disconnectReason);
                listener = null;

                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Identity notifications carry the identity as bytes, decoded with the platform default
        // charset. The read that follows produces the status that is reported together with this
        // identity.
        if(characteristic.getUuid().equals(IDENTITY_CHARACTERISTIC_UUID)) {
            Log.i("TGConnection", "CharacteristicChanged for IDENTITY");
            identity = new String(characteristic.getValue());
            requestReadIdentity();
        }
        super.onCharacteristicChanged(gatt, characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if(characteristic.getUuid().equals(LOGIN_CHARACTERISTIC_UUID)) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d("TGConnection", "success reading login characteristic");
                // The decoded login value is the status: 0 means the equipment is offline and
                // leads to disconnect reason 2.
                this.status = PayloadLengthDecoder.decodeLength(characteristic.getValue());
                if(this.status == 0) {
                    Log.d("TGConnection", "equipment is offline, disconnect");
                    postStatus(2);
                } else {
                    // Computed on the callback thread and captured by the posted runnable. When
                    // the required UUID is absent, the login is written again. If
                    // identityCharacteristic is also null, that write's success queues another
                    // read, so the write-read cycle repeats.
                    boolean hasIdentity = isAvailable(BleUuids.REQUIRED_UUID);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnected(GattConnection.this, identity, GattConnection.this.status, hasIdentity);
                        }
                    });
                    if(!hasIdentity) {
                        requestWriteLogin();
                    }
                }
            } else {
                Log.e("TGConnection", "error reading login characteristic");
                // The read is retried synchronously on this callback thread. A false result leads
                // to disconnect reason 0, and the early return skips the superclass callback.
                boolean isConnected = retryReadLogin();
                if(!isConnected) {
                    postStatus(0);
                    return;
                }
            }
        }
        super.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite (BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if(characteristic.getUuid().equals(LOGIN_CHARACTERISTIC_UUID)) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("TGConnection", "success write login characteristic");
                // Without an identity characteristic there is no notification to wait for, so the
                // status is fetched by reading the login characteristic directly.
                if(identityCharacteristic == null) {
                    Log.i("TGConnection", "identity characteristic is null so read the data");
                    requestReadIdentity();
                } else {
                    Log.d("TGConnection", "Waiting the notification from the identity characteristic");
                }
            } else {
                Log.e("TGConnection", "error writing login loginCharacteristic");
                postStatus(0);
            }
        }
        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        boolean chars_found = false; // Chiudo la connessione se queste non vengono tovate
        // Only the first successful discovery is processed. A failed discovery leaves the flag
        // false and still ends in disconnect reason 0.
        if(!servicesDiscovered) {
            if(status == BluetoothGatt.GATT_SUCCESS) {
                servicesDiscovered = true;
                List<BluetoothGattService> list = gatt.getServices();
                // If several services expose a characteristic with the same UUID, the one in the
                // last service listed is kept.
                for (BluetoothGattService service : list) {
                    BluetoothGattCharacteristic login = service.getCharacteristic(LOGIN_CHARACTERISTIC_UUID);
                    BluetoothGattCharacteristic identity = service.getCharacteristic(IDENTITY_CHARACTERISTIC_UUID);
                    if(login != null) {
                        Log.i("TGConnection", "Login Characteristic found");
                        loginCharacteristic = login;
                    }
                    if(identity != null) {
                        Log.i("TGConnection", "Identity Characteristic found");
                        identityCharacteristic = identity;
                    }
                }

                // The identity characteristic is optional; only the login one is required.
                // Subscribe (3) is queued before write (1), so the descriptor write is requested
                // before the login write.
                if(loginCharacteristic != null) {
                    requestSubscribe();
                    requestWriteLogin();
                    chars_found = true;
                }
            }

            if(!chars_found) {
                Log.e("TGConnection", "characteristics not found");
                postStatus(0);
            }
        }

        super.onServicesDiscovered(gatt, status);
    }

    /**
     * Both callbacks are delivered on the main thread through mainHandler.
     */
    public interface StateListener {
        void onConnected(GattConnection connection, String identity, int status, boolean hasIdentity);

        void onDisconnected(GattConnection connection, int reason);
    }
}
