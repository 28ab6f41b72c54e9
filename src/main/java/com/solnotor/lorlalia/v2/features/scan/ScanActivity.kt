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
