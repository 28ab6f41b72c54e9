package com.solnotor.lorlalia.v2.features.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui2.ThemedActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import qrscan.BaseScanFragment
import qrscan.ScanFragment

/**
 * Equipment scan screen: it holds the scan's [ScanViewModel] (what the scan is for and whether to
 * wait for the equipment to connect, from its intent) for the QR, NFC and Bluetooth scan fragments,
 * keeps the NFC intent that opened it, and ends with the result they post.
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
                startActivity(Intent(this, EquipmentConnectionActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .putExtra(ARGS_SCAN_MODE, viewModel.scanMode.ordinal)
                    .putExtra(ARGS_WAIT_FOR_CONNECTION, viewModel.waitForConnection)
                    .putExtra("login", selection.login)
                    .putExtra("id", selection.device.equipmentId)
                    .putExtra("name", selection.device.name)
                    .putExtra("image", selection.device.imageUrl)
                    .putExtra("isKiosk", selection.device.isKiosk == true))
                finish()
            }
        })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.scan_container, ScanFragment()).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        (supportFragmentManager.findFragmentById(R.id.scan_container) as? BaseScanFragment)?.enableScanning()
    }

    override fun onPause() {
        (supportFragmentManager.findFragmentById(R.id.scan_container) as? BaseScanFragment)?.disableScanning()
        super.onPause()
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

        @JvmField
        val intentBuilder = IntentBuilder()

        @JvmStatic
        fun build(context: Context, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode): Intent =
            intentBuilder.build(context, waitForConnection, scanMode)

        @JvmStatic
        fun start(activity: Activity, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode) {
            intentBuilder.start(activity, waitForConnection, scanMode)
        }

        /** Opens the scan with the intent that reached the caller (an NFC tag read), action and extras kept. */
        @JvmStatic
        fun startFromIntent(activity: Activity, waitForConnection: Boolean, scanMode: ScanViewModel.ScanMode, intent: Intent) {
            activity.startActivity(build(activity, waitForConnection, scanMode)
                .setAction(intent.action)
                .putExtras(intent.extras ?: Bundle()))
        }
    }
}
