package com.solnotor.lorlalia.v2.features.training.hr

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.ui2.ThemedActivity
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.btle.heartrate.HeartRateDevicesManager
import com.solnotor.sdk.btlescanner.model.ScanError
import device.HeartRateDevice
import heartrate2.HRDeviceItem
import training.hr.HRViewModel
import java.util.UUID

/**
 * Finds heart-rate sensors nearby and pairs the one the member taps: the sensor is connected, its
 * Device Information (model number, serial number, software revision) is read, and the device is
 * saved on the profile through [HRViewModel.saveHRDevice]; then the member's device screen opens.
 */
class FindHRDeviceActivity : ThemedActivity() {

    private val viewModel: HRViewModel by viewModels()
    private val adapter = FastItemAdapter<HRDeviceItem>()
    private val devices = LinkedHashMap<String, BluetoothDevice>()
    private var pairing: BluetoothDevice? = null
    private var expectedInfo: Set<UUID> = emptySet()
    private val deviceInfo = HashMap<UUID, String>()
    private var saving = false

    private val listener = object : HeartRateDevicesManager.FacilityDataSource {
        override fun onBeaconFound(device: BluetoothDevice) {
            if (devices.put(device.address, device) == null) showDevices()
        }

        override fun onServiceCharacteristicsFound(address: String, characteristics: List<UUID>) {
            if (address != pairing?.address) return
            expectedInfo = DEVICE_INFORMATION.filter { it in characteristics }.toSet()
            saveWhenComplete()
        }

        override fun onServiceCharacteristicRead(address: String, value: String, uuid: UUID) {
            if (address != pairing?.address) return
            deviceInfo[uuid] = value
            saveWhenComplete()
        }

        override fun onHeartRateValueChange(address: String, value: Int) = Unit

        /** A sensor lost before it was saved can be tapped again. */
        override fun onDisconnect(address: String) {
            if (address != pairing?.address || saving) return
            pairing = null
            showDevices()
            showToast(getString(R.string.common_error))
        }

        override fun onError(error: ScanError) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            showToast(getString(if (error == ScanError.BLUETOOTH_DISABLED) R.string.common_bt_disabled_title else R.string.common_error))
        }

        override fun onStateChange(state: HeartRateDevicesManager.State) {
            findViewById<ProgressBar>(R.id.progressBar).visibility =
                if (state == HeartRateDevicesManager.State.SCANNING) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hr_sensor_scanner)
        applyToolbarTheme(findViewById<Toolbar>(R.id.toolbar), true)
        supportActionBar?.setTitle(R.string.hrmonitor_title)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@FindHRDeviceActivity)
            adapter = this@FindHRDeviceActivity.adapter
        }
        adapter.withOnClickListener { _, _, item, _ ->
            pair(item.device)
            true
        }
        HeartRateDevicesManager.addListener(listener)
    }

    override fun onStart() {
        super.onStart()
        if (pairing == null) HeartRateDevicesManager.startScan(this)
    }

    override fun onStop() {
        super.onStop()
        HeartRateDevicesManager.stopScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        HeartRateDevicesManager.removeListener(listener)
        if (!saving) pairing?.let { HeartRateDevicesManager.disconnect(it.address) }
    }

    private fun pair(device: BluetoothDevice) {
        if (pairing != null) return
        pairing = device
        expectedInfo = DEVICE_INFORMATION.toSet()
        deviceInfo.clear()
        HeartRateDevicesManager.stopScan()
        showDevices()
        HeartRateDevicesManager.connect(this, device)
    }

    /** Saves once every Device Information value the sensor offers has been read. */
    private fun saveWhenComplete() {
        val device = pairing ?: return
        if (saving || !deviceInfo.keys.containsAll(expectedInfo)) return
        saving = true
        viewModel.saveHRDevice(
            this,
            device,
            deviceInfo[HeartRateDevice.MODEL_NUMBER] ?: "",
            deviceInfo[HeartRateDevice.SOFTWARE_REVISION] ?: "",
            deviceInfo[HeartRateDevice.SERIAL_NUMBER] ?: ""
        ).observe(this) { result ->
            if (result.getDataOrNull() == true) {
                startActivity(UserHRDeviceActivity.createIntent(this))
                finish()
            } else {
                saving = false
                pairing = null
                HeartRateDevicesManager.disconnect(device.address)
                showDevices()
                showToast(result.getErrorMessage() ?: getString(R.string.common_error))
            }
        }
    }

    private fun showDevices() {
        val pairingAddress = pairing?.address
        adapter.setNewList(devices.values.map { HRDeviceItem.create(it, it.address == pairingAddress, false) })
    }

    companion object {
        private val DEVICE_INFORMATION = listOf(HeartRateDevice.MODEL_NUMBER, HeartRateDevice.SERIAL_NUMBER, HeartRateDevice.SOFTWARE_REVISION)

        fun createIntent(context: Context): Intent = Intent(context, FindHRDeviceActivity::class.java)
    }
}
