package scanner

import android.hardware.Camera
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * The camera QR view of the scan screens: a preview of the camera [cameraId] whose frames ZXing
 * reads for QR codes; each text read goes to the scan listener. When the listener takes a code
 * (answers true) no frame is read for [scanDelay] ms, so one code held before the camera is read
 * once. [autoFocus] keeps the preview focusing; [torch] lights the flash from the start. Without a
 * camera (or its permission) nothing is read.
 */
@Suppress("DEPRECATION")
class ScannerFragment : Fragment(), Camera.PreviewCallback, SurfaceHolder.Callback {

    private var camera: Camera? = null
    private var surface: SurfaceView? = null
    private var onScan: ((String?) -> Boolean)? = null
    private var torchOn = false
    private var nextReadAt = 0L
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    private val cameraId get() = arguments?.getInt(ARG_CAMERA_ID) ?: 0
    private val scanDelay get() = arguments?.getInt(ARG_SCAN_DELAY) ?: 0
    private val autoFocus get() = arguments?.getBoolean(ARG_AUTO_FOCUS) ?: false

    fun setOnScanListener(listener: (String?) -> Boolean) {
        onScan = listener
    }

    fun isTorchOn(): Boolean = camera?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH

    fun setTorchOn(on: Boolean) {
        torchOn = on
        applyTorch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        torchOn = arguments?.getBoolean(ARG_TORCH) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SurfaceView(requireContext()).also {
            it.holder.addCallback(this)
            surface = it
        }

    override fun onResume() {
        super.onResume()
        camera = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            null
        }
        camera?.let { c ->
            if (autoFocus) {
                val parameters = c.parameters
                if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    c.parameters = parameters
                }
            }
            applyTorch()
            c.setPreviewCallback(this)
            surface?.holder?.let { if (it.surface?.isValid == true) startPreview(it) }
        }
    }

    override fun onPause() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
        super.onPause()
    }

    private fun applyTorch() {
        val c = camera ?: return
        val parameters = c.parameters
        val mode = if (torchOn) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        if (parameters.supportedFlashModes?.contains(mode) == true) {
            parameters.flashMode = mode
            c.parameters = parameters
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (camera != null) startPreview(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    private fun startPreview(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            // the preview is gone (the surface or the camera was released)
        }
    }

    /** A preview frame (NV21: its luminance plane first) of the camera: a QR code in it is read. */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data == null || camera == null || SystemClock.uptimeMillis() < nextReadAt) return
        val size = camera.parameters.previewSize ?: return
        val text = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(
                PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        } ?: return
        if (onScan?.invoke(text) == true) nextReadAt = SystemClock.uptimeMillis() + scanDelay
    }

    companion object {
        private const val ARG_CAMERA_ID = "camera_id"
        private const val ARG_SCAN_DELAY = "scan_delay"
        private const val ARG_AUTO_FOCUS = "auto_focus"
        private const val ARG_TORCH = "torch"

        fun newInstance(cameraId: Int, scanDelay: Int, autoFocus: Boolean, torch: Boolean): ScannerFragment =
            ScannerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CAMERA_ID, cameraId)
                    putInt(ARG_SCAN_DELAY, scanDelay)
                    putBoolean(ARG_AUTO_FOCUS, autoFocus)
                    putBoolean(ARG_TORCH, torch)
                }
            }
    }
}
