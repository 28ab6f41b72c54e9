package com.solnotor.lorlalia.sdk.android.ui.scanner

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import me.dm7.barcodescanner.zbar.BarcodeFormat
import model.holder.HolderItem
import model.holder.ItemHolder

/**
 * A camera preview that reads barcodes of the set formats from the preview frames (ZXing decodes
 * them) and hands each code read to its [ResultHandler] as an [ItemHolder]: the contents as its
 * name, the format as its item. Without auto-resume it stops reading after a code until the camera
 * is started again.
 */
@Suppress("DEPRECATION")
class TgScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Camera.PreviewCallback, SurfaceHolder.Callback {

    interface ResultHandler {
        fun onScanResult(rawResult: ItemHolder)
    }

    private var formats: List<BarcodeFormat> = listOf(BarcodeFormat.CODE128)
    private var autoResume = false
    private var resultHandler: ResultHandler? = null
    private var camera: Camera? = null
    private var reading = false
    private val reader = MultiFormatReader()
    private val preview = SurfaceView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        it.holder.addCallback(this)
    }

    fun setFormats(formats: List<BarcodeFormat>) {
        this.formats = ArrayList(formats)
    }

    fun setAutoResume(autoResume: Boolean) {
        this.autoResume = autoResume
    }

    fun setResultHandler(handler: ResultHandler?) {
        resultHandler = handler
    }

    /** Opens the back camera; without a camera (or its permission) nothing is read. */
    fun startCamera() {
        if (camera == null) {
            camera = try {
                Camera.open()
            } catch (e: RuntimeException) {
                null
            }
        }
        reading = true
        camera?.setPreviewCallback(this)
        if (preview.holder.surface?.isValid == true) startPreview(preview.holder)
    }

    fun stopCamera() {
        reading = false
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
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

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (!reading || data == null || camera == null) return
        val size = camera.parameters.previewSize
        val code = decode(data, size.width, size.height) ?: return
        if (!autoResume) reading = false
        resultHandler?.onScanResult(code)
    }

    /** The code in a greyscale (Y plane) frame of [width] x [height], or null. */
    fun decode(frame: ByteArray, width: Int, height: Int): ItemHolder? {
        val wanted = formats.associateBy { zxingFormat(it) }
        val source = PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)
        val result = try {
            reader.decode(
                BinaryBitmap(HybridBinarizer(source)),
                mapOf(DecodeHintType.POSSIBLE_FORMATS to wanted.keys.filterNotNull())
            )
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
        val format = result?.let { wanted[it.barcodeFormat] } ?: return null
        return ItemHolder().apply {
            name = result.text
            item = HolderItem(format)
        }
    }

    private fun zxingFormat(format: BarcodeFormat): com.google.zxing.BarcodeFormat? = when (format.name) {
        "CODE128" -> com.google.zxing.BarcodeFormat.CODE_128
        "CODE39" -> com.google.zxing.BarcodeFormat.CODE_39
        "EAN13" -> com.google.zxing.BarcodeFormat.EAN_13
        "EAN8" -> com.google.zxing.BarcodeFormat.EAN_8
        "QRCODE" -> com.google.zxing.BarcodeFormat.QR_CODE
        else -> null
    }
}
