/*
 * Receives the outcome of an image pick: the chosen Uri, or cancellation.
 */
package app.picker

import android.net.Uri

interface PickerCallback {
    fun onImageSelected(uri: Uri)
    fun onCancel()
}
