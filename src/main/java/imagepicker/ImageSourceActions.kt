package imagepicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Told the picture the user picked (the three screens that pick a picture name it differently). */
interface ImageSourceListener {
    fun onPictureSelected(imageUri: Uri)
    fun onPictureError()
}

interface ImagePickerListener {
    fun onImageSelected(imageUri: Uri)
    fun onFailure()
}

interface ImageSourceCallback {
    fun onImageReady(imageUri: Uri)
    fun onError()
}

/**
 * Lets the user take a picture with the camera app or pick one from the gallery, through the
 * system's own screens started from [activity]. The screen forwards its activity and permission
 * results here; the picture comes back as a Uri (a camera shot is saved in the app's cache first).
 */
class ImageSourceActions private constructor(
    private val activity: Activity,
    private val onSelected: (Uri) -> Unit,
    private val onFailed: () -> Unit
) {

    constructor(activity: Activity, listener: ImageSourceListener) :
            this(activity, listener::onPictureSelected, listener::onPictureError)

    constructor(activity: Activity, listener: ImagePickerListener) :
            this(activity, listener::onImageSelected, listener::onFailure)

    constructor(activity: Activity, callback: ImageSourceCallback) :
            this(activity, callback::onImageReady, callback::onError)

    /** Colours of the picker's bars; the system screens used here keep their own. */
    private var colors: IntArray = IntArray(0)

    fun withColors(primaryColor: Int, secondaryColor: Int): ImageSourceActions = apply {
        colors = intArrayOf(primaryColor, secondaryColor)
    }

    fun withThemeColor(color: Int): ImageSourceActions = apply { colors = intArrayOf(color) }

    fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        start(intent, REQUEST_GALLERY)
    }

    /** The camera needs its permission first; the answer comes back through [handlePermissionsResult]. */
    fun openCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        } else {
            start(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
        }
    }

    private fun start(intent: Intent, requestCode: Int) {
        if (intent.resolveActivity(activity.packageManager) == null) {
            onFailed()
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) return
        if (resultCode != Activity.RESULT_OK) return
        val uri = if (requestCode == REQUEST_GALLERY) data?.data else saveShot(data?.extras?.get("data") as? Bitmap)
        if (uri != null) onSelected(uri) else onFailed()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = handleActivityResult(requestCode, resultCode, data)

    fun handlePermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) openCamera() else onFailed()
    }

    fun handleRequestPermissionsResult(requestCode: Int, grantResults: IntArray) = handlePermissionsResult(requestCode, grantResults)

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) = handlePermissionsResult(requestCode, grantResults)

    private fun saveShot(bitmap: Bitmap?): Uri? {
        bitmap ?: return null
        return try {
            val file = File(activity.cacheDir, "picture_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        private const val REQUEST_GALLERY = 7101
        private const val REQUEST_CAMERA = 7102
        private const val REQUEST_CAMERA_PERMISSION = 7103
    }
}
