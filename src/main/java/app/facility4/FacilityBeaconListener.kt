/*
 * Exposes BLE beacon sightings as LiveData. The constructor builds a BleScanner, registers itself
 * as the scanner's listener and restricts scanning to one UUID. Scanning runs only while the
 * LiveData has an active observer, because onActive starts the scanner and onInactive stops it.
 * Each beacon reported while active becomes the new value, and scan errors are only logged.
 */
package app.facility4

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.solnotor.sdk.btlescanner.BeaconInfo
import com.solnotor.sdk.btlescanner.BeaconScanCallback
import com.solnotor.sdk.btlescanner.ScanEvent
import com.solnotor.sdk.btlescanner.ScanListener
import com.solnotor.sdk.btlescanner.model.ScanError
import com.solnotor.sdk.btlescanner.model.ScanOptions
import com.solnotor.sdk.btlescanner.BleScanner
import com.solnotor.sdk.btlescanner.ScanCallbackAdapter

class FacilityBeaconListener(context: Context) : LiveData<BeaconInfo>(), ScanListener {

    companion object Factory {

    }

    override fun onBeaconFound(beacon: BeaconInfo) {
        Log.d("FacilityBeaconListener", "onBeaconFound $beacon")
        // Ignores sightings that arrive after onInactive, so a late callback from a stopping
        // scanner cannot replace the value.
        if (listening) {
            value = beacon
        }
    }

    override fun onScanError(error: ScanError) {
        Log.d("FacilityBeaconListener", "onBeaconFound $error")
    }

    private var listening = false

    private val scanner: ScanEvent

    init {
        scanner = BleScanner(
            context,
            ScanCallbackAdapter(),
            BeaconCallbackAdapter()
        )

        scanner.listener = this

        // Only beacons advertising this UUID are reported.
        val scanOptions = ScanOptions.builder().uuid("7AA9F224-D71E-4758-8F60-AA013261B9AC").build()

        scanner.setScanOptions(scanOptions)
    }

    override fun onActive() {
        listening = true
        scanner.start()
    }

    override fun onInactive() {
        listening = false
        scanner.stop()
    }

    /**
     * Beacon callback handed to BleScanner. Its start and stop do nothing, and deliver forwards
     * each beacon to the listener the scanner set, dropping beacons that arrive before one is set.
     */
    private class BeaconCallbackAdapter : BeaconScanCallback<BeaconInfo> {

        private var callback: BeaconScanCallback.Listener<BeaconInfo>? = null

        override fun start() {
        }

        override fun stop() {
        }

        override fun deliver(beacon: BeaconInfo) {
            callback?.onResult(beacon)
        }

        override fun setCallback(listener: BeaconScanCallback.Listener<BeaconInfo>) {
            callback = listener
        }
    }
}
