/*
 * Shows a camera scanner limited to CODE128 and passes each decoded value to the hosting activity,
 * which must implement ScanListener or onAttach throws. The root view is inflated in onCreateView
 * and kept in rootView, which setupScanner, onPause and onResume use to find the scanner, so the
 * scanner is configured before the camera starts. onResume tells the listener it has resumed and
 * then starts the camera, and onPause stops it. A separate button leaves scanning through
 * onCancel. The listener is cleared on detach, and the safe calls then drop any callback.
 */
package login.barcode

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.setBrandedText
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment
import com.solnotor.lorlalia.sdk.android.ui.scanner.TgScannerView
import me.dm7.barcodescanner.zbar.BarcodeFormat
import model.holder.ItemHolder
import java.util.ArrayList

class BarcodeScanFragment : AuthBaseFragment(), TgScannerView.ResultHandler {

    /**
     * Set in onAttach and cleared in onDetach; every call goes through ?. so nothing is delivered
     * outside that window.
     */
    private var listener2: ScanListener? = null
    /**
     * Must be assigned in onCreateView before onResume and onPause touch the scanner, an order the
     * fragment lifecycle provides.
     */
    private lateinit var rootView: View

    /**
     * Callbacks the host supplies: a scanned value, a cancel from the email button, and a notice
     * each time scanning resumes.
     */
    interface ScanListener {
        fun onBarcodeScanned(barcode: String)
        fun onCancel()
        fun onScannerResumed()
    }
    /**
     * Allowing a single format keeps other barcode types from producing results; registering this
     * fragment as handler routes decoded results to onScanResult.
     */
    private fun setupScanner() {
        var formats = ArrayList<BarcodeFormat>()
        formats.add(BarcodeFormat.CODE128)
        rootView.findViewById<TgScannerView>(R.id.scanner).setFormats(formats)
        rootView.findViewById<TgScannerView>(R.id.scanner).setAutoResume(true)
        rootView.findViewById<TgScannerView>(R.id.scanner).setResultHandler(this)
    }
    
    companion object {
        fun newInstance(): BarcodeScanFragment = BarcodeScanFragment()
    }

    override val background: Background get() = Background.BACKGROUND_C


    override val layoutResId: Int get() = 0

    override fun isSocialLoginEnabled(): Boolean = false
    override fun isEmailLoginEnabled(): Boolean = true

    override val titleResId: Int get() = 0

    /**
     * Only the name is forwarded; the log line adds getItem() as the format.
     */
    override fun onScanResult(rawResult: ItemHolder) {
        val result = "Contents = " + rawResult.name + ", Format = " + rawResult.getItem()
        Log.e("TEST_SCANNER", "RESULT: $result")
        listener2?.onBarcodeScanned(rawResult.name)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host can't receive scan events, instead of scanning with
        // no listener.
        if (context is ScanListener) {
            listener2 = context
        } else {
            throw RuntimeException("$context must implement WelcomeListener")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragmentBarcodeScan, container, false)
        setupScanner()

        // Ask for the camera permission if it has not been granted yet
        val context: Context? = this.activity
        if (context  != null) {
            if (ContextCompat.checkSelfPermission(
                    context , Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 1001 is the request code that marks this request in the permission result
                // callback.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 1001)
            }
        }


        setBrandedText(rootView.findViewById<RoundButton>(R.id.buttonContinueEmail))
        rootView.findViewById<RoundButton>(R.id.buttonContinueEmail).applyButtonStyle()


        // Hands the choice of what comes next to the host; the fragment does not leave the screen
        // by itself.
        rootView.findViewById<RoundButton>(R.id.buttonContinueEmail).setOnClickListener {
            listener2?.onCancel()
        }

        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        listener2 = null
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera whenever the fragment leaves the foreground, matching the start in
        // onResume.
        rootView.findViewById<TgScannerView>(R.id.scanner).stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The listener is told before the camera starts.
        listener2?.onScannerResumed()
        rootView.findViewById<TgScannerView>(R.id.scanner).startCamera()
    }


}
