package app.ext

import android.content.Context
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Logs an error tagged with the simple class name of the object that logs.
 */
fun Any.logError(msg: String) = Logger.logError(this, msg)

/**
 * Shows an alert built from string resources; the positive button runs [it] on the dialog and then
 * closes it.
 */
fun showAlertDialog(
    activity: Context,
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    it: (MaterialDialog.() -> Unit)? = null
): MaterialDialog = activity.showDialogFromResources(
    titleRes = titleRes,
    messageRes = messageRes,
    positiveButtonRes = positiveRes,
    positiveCallback = { dialog -> it?.invoke(dialog) }
)

/**
 * The same alert for callers that name the arguments after the dialog's parts; the listener takes
 * no dialog.
 */
fun showAlertDialog(
    context: Context,
    @StringRes title: Int? = null,
    @StringRes message: Int,
    @StringRes positiveButton: Int,
    positiveListener: (() -> Unit)? = null
): MaterialDialog = context.showDialogFromResources(
    titleRes = title,
    messageRes = message,
    positiveButtonRes = positiveButton,
    positiveCallback = { positiveListener?.invoke() }
)
