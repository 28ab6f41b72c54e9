package app.ext

import android.content.Context
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Asks the user to confirm: the positive button runs onConfirm, the negative one only closes the
 * dialog.
 */
fun Context.showConfirmDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    onConfirm: () -> Unit,
    @StringRes negativeRes: Int
): MaterialDialog = showDialogFromResources(
    titleRes = titleRes,
    messageRes = messageRes,
    positiveButtonRes = positiveRes,
    positiveCallback = { onConfirm() },
    negativeButtonRes = negativeRes
)
