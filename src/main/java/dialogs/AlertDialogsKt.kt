package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message with a title and one button; onPositive runs when that button is pressed. Null texts
 * leave that part out.
 */
fun showAlertDialog(context: Context, title: String?, message: String?, positiveText: String?, onPositive: (() -> Unit)? = null) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onPositive?.invoke() }
        .show()
}
