/*
 * Builds a system chooser Intent that offers camera capture into a given Uri alongside the
 * installed apps that can supply an image. createChooserIntent first asks for ACTION_GET_CONTENT
 * handlers and falls back to ACTION_PICK on the external images Uri only when there are none. The
 * capture intent goes first in the list. The last intent in the list becomes the chooser's main
 * target and the rest are passed as initial intents.
 */
package app.picker

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore

object ImagePicker {

    private fun createImageCaptureIntent(uri: Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
    }

    private fun queryPickerIntents(manager: PackageManager, action: String): List<Intent> {
        val intents = mutableListOf<Intent>()
        val intent = if (action == Intent.ACTION_GET_CONTENT) {
            Intent(action)
        } else {
            Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }.apply {
            type = "image/*"
        }

        // Each resolved activity gets its own copy of the query intent pinned to its package and
        // class, so the chooser lists them as separate explicit entries.
        for (resInfo in manager.queryIntentActivities(intent, 0)) {
            val newIntent = Intent(intent).apply {
                component = ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name)
                setPackage(resInfo.activityInfo.packageName)
            }
            intents.add(newIntent)
        }

        return intents
    }

    fun createChooserIntent(context: Context, pickerTitle: String, uri: Uri?): Intent {
        val intents = mutableListOf<Intent>()
        val packageManager = context.packageManager
        var pickerIntents = queryPickerIntents(packageManager, Intent.ACTION_GET_CONTENT)
        if (pickerIntents.isEmpty()) {
            pickerIntents = queryPickerIntents(packageManager, Intent.ACTION_PICK)
        }

        if (uri != null) {
            intents.add(createImageCaptureIntent(uri))
        }
        intents.addAll(pickerIntents)

        // With no camera Uri and no picker apps, an empty Intent is the target; otherwise the last
        // entry is removed so it is not listed twice.
        val target = if (intents.isEmpty()) {
            Intent()
        } else {
            intents.removeAt(intents.size - 1)
        }

        val chooserIntent = Intent.createChooser(target, pickerTitle)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
        return chooserIntent
    }
}
