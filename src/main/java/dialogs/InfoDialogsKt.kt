package dialogs

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * An error message with one button that closes it.
 */
fun Activity.showErrorDialog(@StringRes message: Int, @StringRes button1: Int) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(button1, null)
        .show()
}

/**
 * An information message with one button that closes it.
 */
fun Context.showInfoDialog(message: String, button1: String) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(button1, null)
        .show()
}
