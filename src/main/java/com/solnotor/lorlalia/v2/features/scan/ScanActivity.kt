package com.solnotor.lorlalia.v2.features.scan

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui2.ThemedActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import qrscan.BaseScanFragment
import qrscan.BluetoothScanFragment
import qrscan.NfcScanFragment
import qrscan.ScanFragment

/**
 * Equipment scan screen: it holds the scan's [ScanViewModel] (what the scan is for and whether to
 * wait for the equipment to connect, from its intent) for the QR, NFC and Bluetooth scan fragments,
 * scans the NFC tag that opened it, and ends with the result they post or the equipment's connection
 * screen.
 */
class ScanActivity : ThemedActivity() {

    val viewModel: ScanViewModel by lazy {
        ViewModelProvider(this).get(ScanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equipment_scan)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        viewModel.scanMode = ScanViewModel.ScanMode.values()[intent.getIntExtra(ARGS_SCAN_MODE, 0)]
        viewModel.waitForConnection = intent.getBooleanExtra(ARGS_WAIT_FOR_CONNECTION, false)
        viewModel.activityResult.observe(this, Observer { result ->
            if (result != null) {
                setResult(result.resultCode, result.data)
                finish()
            }
        })
        // an equipment of the club read from a QR code: its connection screen answers the caller
        viewModel.equipmentSelection.observe(this, Observer { selection ->
            if (selection != null) {
                openConnection(EquipmentConnectionActivity.createLoginIntent(this, selection.device, viewModel.waitForConnection, viewModel.scanMode.ordinal))
            }
        })
        // an equipment that answered over NFC or Bluetooth: its connection screen, found by its code
        viewModel.connectionResult.observe(this, Observer { result ->
            if (result != null) {
                openConnection(EquipmentConnectionActivity.createOtherIntent(this, result.code, viewModel.waitForConnection, viewModel.scanMode.ordinal))
            }
        })
        viewModel.bluetoothEnabled.observe(this, Observer { off ->
            if (off == true) startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        })
        if (savedInstanceState == null) {
            val parts = supportFragmentManager.beginTransaction().replace(R.id.scan_container, ScanFragment())
            // a workout wall's code is read from its QR only; equipment also answers over NFC and Bluetooth
            if (viewModel.scanMode != ScanViewModel.ScanMode.WORKOUT_WALL) {
                parts.add(NfcScanFragment().apply { enableDispatch() }, TAG_NFC)
                    .add(BluetoothScanFragment().apply { startScanning() }, TAG_BLUETOOTH)
            }
            parts.commit()
        }
    }

    /** The equipment's connection screen answers this screen's caller. */
    private fun openConnection(connection: Intent) {
        startActivity(connection.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        finish()
    }

    override fun onResume() {
        super.onResume()
        (supportFragmentManager.findFragmentById(R.id.scan_container) as? BaseScanFragment)?.enableScanning()
    }

    override fun onPostResume() {
        super.onPostResume()
        // an NFC tag read (at launch, or while open) is scanned once, when the NFC part listens again
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            (supportFragmentManager.findFragmentByTag(TAG_NFC) as? NfcScanFragment)?.handleNfcIntent(intent)
            intent.action = null
        }
    }

    override fun onPause() {
        (supportFragmentManager.findFragmentById(R.id.scan_container) as? BaseScanFragment)?.disableScanning()
        super.onPause()
    }

    override fun onDestroy() {
        (supportFragmentManager.findFragmentByTag(TAG_BLUETOOTH) as? BluetoothScanFragment)?.stopScanning()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // an NFC tag read while the screen is open comes back here (single top)
        setIntent(intent)
    }

    /**
     * The launch forms the app's screens use; the flag is whether the scan waits for the
     * equipment to connect.
     */
    class IntentBuilder {
        fun build(context: Context, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode): Intent =
            Intent(context, ScanActivity::class.java)
                .putExtra(ARGS_WAIT_FOR_CONNECTION, waitForConnection)
                .putExtra(ARGS_SCAN_MODE, scanMode.ordinal)

        fun start(activity: Activity?, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode) {
            activity?.startActivity(build(activity, waitForConnection, scanMode))
        }

        fun launch(activity: Activity, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode) {
            activity.startActivityForResult(build(activity, waitForConnection, scanMode), REQUEST_SCAN)
        }

        fun startScan(fragment: Fragment, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode) {
            fragment.startActivityForResult(build(fragment.requireContext(), waitForConnection, scanMode), REQUEST_SCAN)
        }
    }

    companion object {
        const val ARGS_SCAN_MODE = "args_scan_mode"
        const val ARGS_WAIT_FOR_CONNECTION = "args_wait_for_connection"
        const val REQUEST_SCAN = 0x50
        private const val TAG_NFC = "nfc"
        private const val TAG_BLUETOOTH = "bluetooth"

        @JvmField
        val intentBuilder = IntentBuilder()

        @JvmStatic
        fun build(context: Context, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode): Intent =
            intentBuilder.build(context, waitForConnection, scanMode)

        @JvmStatic
        fun start(activity: Activity, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode) {
            intentBuilder.launch(activity, waitForConnection, scanMode)
        }

        /** Opens the scan with the intent that reached the caller (an NFC tag read), action and extras kept. */
        @JvmStatic
        fun startFromIntent(activity: Activity, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode, intent: Intent) {
            activity.startActivityForResult(build(activity, waitForConnection, scanMode)
                .setAction(intent.action)
                .putExtras(intent.extras ?: Bundle()), REQUEST_SCAN)
        }
    }
}
