/*
 * Filters BLE scan results and reports the strongest qualifying beacon to a listener.
 * onDeviceFound accepts a result only if its RSSI passes isSignalReliable and it advertises
 * CUSTOM_SERVICE_UUID. Each accepted result is counted by Bluetooth address in one of two maps,
 * chosen by whether it also advertises FITNESS_MACHINE_SERVICE_UUID. Unless a selection is already
 * pending, an accepted result queues message 1 on the main looper 2000 ms later, and handling that
 * message passes the nearest beacon to the listener. start must run before onDeviceFound because
 * it creates the handler and maps; stop empties the maps and cancels the pending message.
 */
package app.beacon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import app.ble.BeaconInfo;
import app.ble.BleScanner;
import app.ble.frame.SequenceTracker;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconScanner implements BleScanner<BeaconInfo> {

    /**
     * Runs on the main thread. Returning true consumes message 1, and any other what falls through
     * to the Handler's own handleMessage.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                // Selection runs once per queued message, so results arriving within the 2 s
                // window only update the maps.
                BeaconInfo nearestBeacon = findNearestBeacon();
                // Nothing is sent when both maps are empty or no callback has been set.
                if (nearestBeacon != null && listener != null) {
                    listener.onScanResult(nearestBeacon);
                }
                return true;
            }
            return false;
        }
    };

    private Handler handler;

    /**
     * Both maps are keyed by Bluetooth address, and their iterators never throw
     * ConcurrentModificationException if the maps change during selection.
     */
    private ConcurrentHashMap<String, SequenceTracker> otherBeacons;
    private ConcurrentHashMap<String, SequenceTracker> fitnessMachineBeacons;
    private static final UUID FITNESS_MACHINE_SERVICE_UUID = UUID.fromString("00001826-0000-1000-8000-00805f9b34fb");
    private static final UUID CUSTOM_SERVICE_UUID = UUID.fromString("ae4a2645-916e-4d6b-8884-500b6a2e244c");
    private ScanCallback<BeaconInfo> listener;


    private BeaconInfo findNearestBeacon() {
        ConcurrentHashMap<String, SequenceTracker> beaconCollection;
        // Fitness-machine beacons take priority: a fitness beacon at -70 is chosen over another
        // beacon at -30.
        if(fitnessMachineBeacons.size() > 0){
            Log.d("TGProvider", "findNearestBeacon with FitnessMachineService");
            beaconCollection = fitnessMachineBeacons;
        }else{
            Log.d("TGProvider", "findNearestBeacon");
            beaconCollection = otherBeacons;
        }
        return findNearestBeaconIn(beaconCollection);
    }

    private BeaconInfo findNearestBeaconIn(ConcurrentHashMap<String, SequenceTracker> beaconCollection) {
        BeaconInfo nearestBeacon = null;
        for (SequenceTracker sequenceTracker : beaconCollection.values()) {
            // The first entry iterated always becomes the candidate, even with a sequence below 2.
            // A later one replaces it only if its sequence is at least 2 and its RSSI is strictly
            // higher. Map order is unspecified, so ties keep whichever entry came first.
            if ((nearestBeacon != null ) &&
                    (sequenceTracker.getSequence() < 2 || nearestBeacon.getRssi() >= sequenceTracker.getDevice().getRssi()))
                continue;
            nearestBeacon = sequenceTracker.getDevice();
            Log.d(
                    "TGProvider",
                    String.format(
                            "New nearest beacon found %s, with rssi %d",
                            nearestBeacon.getBluetoothDevice().getAddress(),
                            nearestBeacon.getRssi()
                    )
            );
        }
        return nearestBeacon;
    }

    private boolean hasFitnessMachineService(BeaconInfo device) {
        // A null or empty UUID list yields false.
        if(device.getServiceUuids() != null && device.getServiceUuids().size() > 0){
            for (ParcelUuid parcelUuid: device.getServiceUuids()) {
                if (parcelUuid.getUuid().equals(FITNESS_MACHINE_SERVICE_UUID)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasCustomService(BeaconInfo device) {
        if(device.getServiceUuids() != null && device.getServiceUuids().size() > 0){
            for (ParcelUuid parcelUuid: device.getServiceUuids()) {
                if (parcelUuid.getUuid().equals(CUSTOM_SERVICE_UUID)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The minimum current RSSI depends on whether the average RSSI is below -50.
    private boolean isSignalReliable(BeaconInfo device) {
        int avgRssi = device.getAverageRssi();
        // An average of -60 needs a current RSSI of at least -55. An average of exactly -50 takes
        // the stricter -40 branch, so -42 is rejected.
        return avgRssi < -50 ? device.getRssi() >= -55 : device.getRssi() >= -40;
    }


    @Override
    public void setCallback(ScanCallback<BeaconInfo> listener) {
        this.listener = listener;
    }

    @Override
    public void onDeviceFound(BeaconInfo beaconInfo) {
        // The else branch drops the address from both maps, so one weak or custom-less reading
        // restarts that beacon's sequence count.
        if (isSignalReliable(beaconInfo) && hasCustomService(beaconInfo)) {
            Log.d("TGProvider", "elaborateBeacon " + beaconInfo.getBluetoothDevice().getAddress());
            SequenceTracker sequenceTracker;
            String address = beaconInfo.getBluetoothDevice().getAddress();
            if(hasFitnessMachineService(beaconInfo)){
                Log.d("TGProvider", "Beacon hasFitnessMachineService");
                // A first sighting builds a tracker from this result, while later sightings only
                // call advance, without passing this result in.
                sequenceTracker = fitnessMachineBeacons.get(address);
                if(sequenceTracker == null){
                    sequenceTracker = new SequenceTracker(beaconInfo);
                } else {
                    sequenceTracker.advance();
                }
                fitnessMachineBeacons.put(address, sequenceTracker);
            } else{
                Log.d("TGProvider", "Beacon not hasFitnessMachineService");
                sequenceTracker = otherBeacons.get(address);
                if(sequenceTracker == null){
                    sequenceTracker = new SequenceTracker(beaconInfo);
                } else {
                    sequenceTracker.advance();
                }
                otherBeacons.put(address, sequenceTracker);
            }
            // Keeps at most one selection pending; without the check, every result would queue
            // another.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }else{
            // A rejected beacon is removed from both otherBeacons and fitnessMachineBeacons.
            otherBeacons.remove(beaconInfo.getBluetoothDevice().getAddress());
            fitnessMachineBeacons.remove(beaconInfo.getBluetoothDevice().getAddress());
        }
    }

    @Override
    public void start() {
        Log.d("TGProvider", "start");
        handler = new Handler(Looper.getMainLooper(),handlerCallback);
        // Maps are created on the first start and cleared on later ones, so no beacon survives a
        // restart.
        if(otherBeacons == null){
            otherBeacons = new ConcurrentHashMap<>();
        }else{
            otherBeacons.clear();
        }
        if(fitnessMachineBeacons == null){
            fitnessMachineBeacons = new ConcurrentHashMap<>();
        }else{
            fitnessMachineBeacons.clear();
        }

    }

    @Override
    public void stop() {
        Log.d("TGProvider", "stop");
        if(otherBeacons != null){
            otherBeacons.clear();
        }
        if(fitnessMachineBeacons != null){
            fitnessMachineBeacons.clear();
        }
        if(handler != null){
            // A null token removes every pending message of this handler, so the listener gets
            // nothing after stop.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
