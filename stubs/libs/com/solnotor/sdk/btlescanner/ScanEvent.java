// Stand-in for the BLE scanner SDK (com.solnotor.sdk.btlescanner; the SDK is not in the tree): a
// scan that can be set up, started and stopped.
package com.solnotor.sdk.btlescanner;

import com.solnotor.sdk.btlescanner.model.ScanOptions;

public interface ScanEvent {
    ScanListener getListener();

    void setListener(ScanListener listener);

    void setScanOptions(ScanOptions options);

    void start();

    void stop();
}
