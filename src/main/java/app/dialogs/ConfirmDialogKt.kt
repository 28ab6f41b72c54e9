package app.dialogs

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A one-button dialog that must be acknowledged: it cannot be cancelled, and positiveClicked runs
 * when its button is tapped.
 */
fun Activity.showConfirmDialog(
    @StringRes message: Int,
    @StringRes positiveText: Int,
    positiveClicked: () -> Unit
) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveText) { _, _ -> positiveClicked() }
        .show()
}
