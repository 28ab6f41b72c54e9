/*
 * Hosts a fragment flow in one container, swapping between an entry screen, the
 * FacilityCodeFragment, a text input screen and an app download screen, and reports RESULT_OK to
 * its caller when finished. Fragments drive navigation by calling the
 * IFacilityCodeNavigationManager methods implemented here, and each call replaces whatever is in
 * R.id.fragmentContainer. start launches it for a result, and onCreate picks the first screen from
 * the openScanner extra.
 */
package com.lorlalia.facilitycode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.ui.binding.FragmentHostBinding
import app.facilitycode.interfaces.IFacilityCodeNavigationManager
import resources.FacilityCodeAppDownloadFragmentFactory
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.facilitycode.FacilityCodeFragment
import textinput.FacilityCodeInputTextFragmentFactory
import app.ui2.ThemedActivity

class FacilityCodeActivity : ThemedActivity(), IFacilityCodeNavigationManager {

    /**
     * This screen does not pop first, so Back returns to the screen it was opened from.
     */
    override fun showAppDownload() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, FacilityCodeAppDownloadFragmentFactory.create())
            .addToBackStack("FacilityCodeFlowAppDownloadFragment")
            .commit()
    }

    override fun showInputText() {
        // The top entry is popped synchronously before the new transaction, so the new screen
        // replaces the previous one instead of stacking above it.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, FacilityCodeInputTextFragmentFactory.create())
            .addToBackStack("FacilityCodeInputTextFragment")
            .commit()
    }

    override fun showScanner(openScanner: Boolean) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, FacilityCodeFragment.newInstance())
            // With false the transaction is kept off the back stack, so Back leaves the activity
            // rather than returning to an earlier fragment.
            if (openScanner) addToBackStack("FacilityCodeScannerFragment")
            commit()
        }
    }

    override fun finishWithResult() {
        // No data intent is attached; the caller only receives the result code.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private lateinit var binding: FragmentHostBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHostBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Without the extra, the flow starts on the screen that offers the scanner and the app
        // download.
        if (savedInstanceState == null && intent.getBooleanExtra("openScanner", false))
            // Passing false keeps this first screen off the back stack, so Back closes the
            // activity instead of popping to an empty container.
            showScanner(false)
        else if (savedInstanceState == null)
            // Both branches need savedInstanceState to be null because after recreation the
            // fragment manager restores the shown fragment and back stack itself.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, FacilityCodeInputBridgeFragment())
                .commit()
    }

    companion object {
        /**
         * The caller gets requestCode, 999 unless given, back in onActivityResult together with
         * RESULT_OK from finishWithResult.
         */
        fun start(activity: Activity, requestCode: Int = 999, openScanner: Boolean = false) {
            activity.startActivityForResult(
                Intent(activity, FacilityCodeActivity::class.java)
                    .putExtra("openScanner", openScanner), requestCode
            )
        }
    }
}
