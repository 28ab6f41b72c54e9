package com.solnotor.sdk.btle.heartrate

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.ParcelUuid
import app.ble.BeaconInfo
import com.solnotor.sdk.btlescanner.model.ScanError
import device.HeartRateDevice
import heartrate3.BeaconHeartRateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds heart-rate sensors (a Bluetooth LE scan filtered by [BeaconHeartRateProvider]), keeps one
 * [HeartRateDevice] link per connected sensor and tells every registered [FacilityDataSource] what
 * happens. Each notice runs as its own task on the main thread under [mutex], so the listener list
 * never changes while it is walked.
 */
object HeartRateDevicesManager {

    enum class State { STOPPED, SCANNING }

    /**
     * Receives the manager's notices; devices are named by their address.
     */
    interface FacilityDataSource {
        fun onBeaconFound(device: BluetoothDevice)
        fun onServiceCharacteristicsFound(address: String, characteristics: List<UUID>)
        fun onServiceCharacteristicRead(address: String, value: String, uuid: UUID)
        fun onHeartRateValueChange(address: String, value: Int)
        fun onDisconnect(address: String)
        fun onError(error: ScanError)
        fun onStateChange(state: State)
    }

    /**
     * A listener for readings only: each value comes with the sensor it came from.
     */
    abstract class HeartRateListener : FacilityDataSource {
        abstract fun onHeartRate(device: BluetoothDevice, heartRate: Int)

        override fun onHeartRateValueChange(address: String, value: Int) {
            val device = devices[address]?.device ?: return
            onHeartRate(device, value)
        }

        override fun onBeaconFound(device: BluetoothDevice) = Unit
        override fun onServiceCharacteristicsFound(address: String, characteristics: List<UUID>) = Unit
        override fun onServiceCharacteristicRead(address: String, value: String, uuid: UUID) = Unit
        override fun onDisconnect(address: String) = Unit
        override fun onError(error: ScanError) = Unit
        override fun onStateChange(state: State) = Unit
    }

    internal val mutex = Mutex()
    internal val listeners = mutableListOf<FacilityDataSource>()

    private val devices = ConcurrentHashMap<String, HeartRateDevice>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val beaconProvider = BeaconHeartRateProvider(false).apply {
        setCallback { beacon -> post { BeaconFoundTask(beacon)() } }
    }
    private var scanner: BluetoothLeScanner? = null

    var state: State = State.STOPPED
        private set

    fun addListener(listener: FacilityDataSource) {
        post { mutex.withLock { listeners.add(listener) } }
    }

    fun removeListener(listener: FacilityDataSource) {
        post { RemoveListenerTask(listener)() }
    }

    /**
     * Scans for heart-rate sensors; a missing or disabled adapter or a refused permission is
     * reported through onError and nothing is scanned.
     */
    fun startScan(context: Context) {
        if (scanner != null) return
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter: BluetoothAdapter? = manager?.adapter
        if (adapter == null) return reportError(ScanError.BLUETOOTH_NOT_AVAILABLE)
        if (!adapter.isEnabled) return reportError(ScanError.BLUETOOTH_DISABLED)
        val le = adapter.bluetoothLeScanner ?: return reportError(ScanError.BLUETOOTH_NOT_AVAILABLE)
        try {
            le.startScan(scanCallback)
        } catch (e: SecurityException) {
            return reportError(ScanError.PERMISSION_DENIED)
        }
        scanner = le
        beaconProvider.start()
        changeState(State.SCANNING)
    }

    fun stopScan() {
        val le = scanner ?: return
        try {
            le.stopScan(scanCallback)
        } catch (ignored: SecurityException) {
            // the permission was withdrawn while scanning: the platform stopped the scan already
        }
        scanner = null
        beaconProvider.stop()
        changeState(State.STOPPED)
    }

    /** Connects to the sensor, dropping an older link to the same address first. */
    fun connect(context: Context, device: BluetoothDevice) {
        devices.remove(device.address)?.disconnect()
        val link = HeartRateDevice(device)
        devices[device.address] = link
        link.connect(context)
    }

    fun disconnect(address: String) {
        val link = devices.remove(address) ?: return
        link.disconnect()
        post { DisconnectCallback(link)() }
    }

    internal fun onCharacteristicsFound(device: HeartRateDevice, characteristics: List<UUID>) {
        post { CharacteristicsFoundCallback(device, characteristics)() }
    }

    internal fun onCharacteristicRead(device: HeartRateDevice, value: String, uuid: UUID) {
        post { CharacteristicReadCallback(device, value, uuid)() }
    }

    internal fun onHeartRateValue(device: HeartRateDevice, value: Int) {
        post { HeartRateValueCallback(device, value)() }
    }

    internal fun onDeviceDisconnected(device: HeartRateDevice) {
        devices.remove(device.getDeviceAddress(), device)
        post { DisconnectCallback(device)() }
    }

    private fun reportError(error: ScanError) {
        post { ScanErrorTask(error)() }
    }

    private fun changeState(newState: State) {
        state = newState
        post { StateChangeTask(newState)() }
    }

    private fun post(task: suspend () -> Unit) {
        scope.launch { task() }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            beaconProvider.processBeacon(ScanResultBeacon(result))
        }

        override fun onScanFailed(errorCode: Int) {
            scanner = null
            reportError(ScanError.fromScanFailure(errorCode))
            changeState(State.STOPPED)
        }
    }

    /** One scan result seen as a beacon. */
    private class ScanResultBeacon(private val result: ScanResult) : BeaconInfo {
        override fun getDevice(): BluetoothDevice = result.device
        override fun getServiceUuids(): List<ParcelUuid>? = result.scanRecord?.serviceUuids
        override fun getRssi(): Int = result.rssi
        override fun getTimestampNanos(): Long = result.timestampNanos
        override fun getAdvertiseFlags(): Int = result.scanRecord?.advertiseFlags ?: -1
        override fun toString(): String = "BeaconInfo(${result.device.address}, rssi $rssi)"
    }
}
