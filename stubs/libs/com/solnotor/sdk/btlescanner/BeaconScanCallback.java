// Stand-in for the BLE scanner SDK (com.solnotor.sdk.btlescanner; the SDK is not in the tree): the
// stage a scan hands each beacon it decodes to; it passes the beacons it keeps on to its listener.
package com.solnotor.sdk.btlescanner;

public interface BeaconScanCallback<T> {

    interface Listener<T> {
        void onResult(T beacon);
    }

    void start();

    void stop();

    void deliver(T beacon);

    void setCallback(Listener<T> listener);
}
