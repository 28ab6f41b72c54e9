/*
 * Connects to equipment over Bluetooth LE through the shared TGEquipmentConnectionsManager and
 * reports the result to the activity's ScanViewModel. Scanning needs both the startScanning call
 * and the profile loaded by the base class, and whichever comes last runs onUserProfileLoaded.
 * That method asks once for location permission, checks the adapter and starts a scan keyed by the
 * profile. A connection reports its force correction and then closes every connection, while a
 * disconnect opens OfflineEquipmentActivity.
 */
package qrscan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.ext.Logger
import app.ext.vibrate
import com.solnotor.lorlalia.support.UiUtils.isLocationEnabled
import com.solnotor.lorlalia.v2.features.scan.OfflineEquipmentActivity
import com.solnotor.lorlalia.v2.utils.extension.toBodyParams
import com.solnotor.sdk.btlelogin.TGEquipmentConnectionsManager
import com.solnotor.sdk.btlescanner.model.ScanError

class BluetoothScanFragment : BaseScanFragment() {
    private var permissionRequested = false
    /**
     * Set by startScanning and cleared by stopScanning; while false, onUserProfileLoaded returns
     * at once, so a late profile or permission result starts nothing.
     */
    private var scanActive = false
    private val connectionsManager = TGEquipmentConnectionsManager.getInstance()
    private val bluetoothCallback: TGEquipmentConnectionsManager.ConnectionListener = object : TGEquipmentConnectionsManager.ConnectionListener {
        override fun onConnected(device: BluetoothDevice, name: String, ftmsForceCorrection: Int, signalBasedDistance: Boolean) {
            val context = context ?: return
            AnalyticsTracker.requireInstance().logEventWithParams("scannedQrCode",
                    mapOf("responseType" to "btleConnected"))

            context.vibrate(100L)

            // The second argument is false on this Bluetooth path, while the NFC fragment passes
            // true; all connections are closed right after the value is reported.
            scanViewModel?.setConnectionResult(ftmsForceCorrection, false)
            TGEquipmentConnectionsManager.getInstance().disconnectAll()
        }

        override fun onDisconnected(device: BluetoothDevice) {
            val activity = activity ?: return
            activity.vibrate(100L)
            activity.startActivityForResult(OfflineEquipmentActivity.createIntent(activity), 108)
        }

        override fun onError(scanError: ScanError) {
            Logger.error(this, "Unable to start bt scan " + scanError.name)
        }
    }

    /**
     * Reports bluetooth adapter state changes to the view model
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra yields -1, and the turning on or off states match no branch, so they
            // are ignored; off maps to true and on to false, as in onUserProfileLoaded.
            when (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                BluetoothAdapter.STATE_OFF -> scanViewModel?.let {
                    it.setBluetoothEnabled(true)
                }
                BluetoothAdapter.STATE_ON -> scanViewModel?.let {
                    it.setBluetoothEnabled(false)
                }
            }
        }
    }

    /**
     * Starts scanning without checking if bluetooth is on
     */
    private fun startBluetoothScan() {
        // With no profile, or no body params from it, nothing starts; the listener is added before
        // startScan so it is in place when scanning begins.
        userProfile?.toBodyParams()?.let {
            connectionsManager.addListener(bluetoothCallback)
            connectionsManager.setLoginKeyFrom(it)
            connectionsManager.startScan()
        }
    }

    override fun onUserProfileLoaded() {
        // The profile can arrive before startScanning is called; in that case startScanning runs
        // this method again with the flag set.
        if (!scanActive) {
            // we should not scan
            return
        }

        // The location permission is requested only once
        if (!isLocationEnabled(requireContext()) && !permissionRequested) {
            permissionRequested = true
            // The answer comes back through onRequestPermissionsResult, which runs this method
            // again; the adapter check below still runs now, whatever the answer.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 345)
        }

        // Lets see if the device has bluetooth AND it is enabled
        BluetoothAdapter.getDefaultAdapter()?.let {
            // When the adapter is off, the view model is told with true and no scan starts;
            // stateReceiver only reports the change, so it takes another call here to start.
            if (!it.isEnabled || it.state != BluetoothAdapter.STATE_ON) {
                scanViewModel?.setBluetoothEnabled(true)
                return
            }

            // Bluetooth is on and the user profile has been loaded, we can start scanning
            startBluetoothScan()
        }
    }

    fun startScanning() {
        scanActive = true
        if (userProfile != null) {
            onUserProfileLoaded()
        }
    }

    fun stopScanning() {
        scanActive = false
        connectionsManager.removeListener(bluetoothCallback)
        connectionsManager.stop(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        connectionsManager.release()
        connectionsManager.init(context, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.registerReceiver(stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.unregisterReceiver(stateReceiver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every request code and every grant outcome rerun the scan gate.
        onUserProfileLoaded()
    }
}
