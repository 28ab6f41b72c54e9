/*
 * Hosts a barcode login: a scan fragment reports a barcode, the activity swaps in a details
 * fragment, and the LoginViewModel result decides how it finishes. A successful barcode access
 * returns the user model with result 1004 on first access or 1005 otherwise, while any other
 * result shows an error dialog and keeps the activity open. Cancelling returns 1003. The header is
 * hidden while scanning and shown over the details.
 */
package com.solnotor.lorlalia.sdk.android.login.ui.features.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.solnotor.lorlalia.kinectivefitnessclub.R
import auth.AuthActivity
import com.solnotor.lorlalia.sdk.android.login.core.LoginRepository
import login.barcode.BarcodeDetailsFragment
import login.barcode.BarcodeScanFragment
import login.barcode.LoginViewModel

class ScanActivity : AuthActivity(), BarcodeScanFragment.ScanListener {

    private lateinit var viewModel: LoginViewModel

    private fun observeResult() {
        viewModel.getResult().observe(this) {
            // Null results or results with no data are ignored, so the observer only acts once
            // data arrives.
            val user: LoginRepository.BarcodeAccessResult = it?.data ?: return@observe

            if (user is LoginRepository.BarcodeAccessResult.BarcodeAccessSuccess) {
                val data = Intent()
                // The caller reads the user under the "user_model" extra.
                data.putExtra("user_model", user.user)
                if (user.isFirstAccess()) {
                    setResult(1004, data)
                } else {
                    setResult(1005, data)
                }
                finish()
            } else {
                showErrorDialog(
                    getString(R.string.common_error),
                    getString(R.string.va_barcode_scan_error_message),
                    null
                )
            }
        }
    }

    /**
     * Shows the header and replaces the scanner with a details fragment for the scanned barcode.
     */
    private fun showScanner(barcode: String) {
        findViewById<ImageView>(R.id.header_image).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.header).visibility = View.VISIBLE
        replaceFragment(BarcodeDetailsFragment.newInstance(barcode))
    }

    private fun resetScanState() {
        findViewById<ImageView>(R.id.header_image).visibility = View.GONE
        // The header is INVISIBLE rather than GONE, so it keeps its layout space while the header
        // image collapses.
        findViewById<RelativeLayout>(R.id.header).visibility = View.INVISIBLE
        replaceFragment(BarcodeScanFragment.newInstance())
    }

    override fun onBarcodeScanned(barcode: String) {
        showScanner(barcode)
    }

    override fun onCancel() {
        setResult(1003)
        finish()
    }

    override fun onScannerResumed() {
        // Gives the same header visibility as resetScanState but leaves the current fragment in
        // place.
        findViewById<ImageView>(R.id.header_image).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.header).visibility = View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        applyStatusBarStyle()

        findViewById<ImageView>(R.id.back_button).setOnClickListener { onBackPressed() }

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<RelativeLayout>(R.id.header)
        ) { view, windowInsets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = windowInsets.systemWindowInsetTop
            // The insets are consumed so they are not dispatched further down the header's
            // children.
            windowInsets.consumeSystemWindowInsets()
        }

        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        // A fresh start opens on the scan fragment with the header hidden before the result is observed.
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the current fragment itself, so it is
            // replaced only on a fresh start.
            resetScanState()
        }
        observeResult()
    }

    companion object {
        fun start(context: Activity) {
            // Started for result with request code 1002; callers match on it together with the
            // result codes set above.
            context.startActivityForResult(Intent(context, ScanActivity::class.java), 1002)
        }
    }

}
