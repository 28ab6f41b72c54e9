/*
 * Builds and shows dialogs. showDialog sets up a MaterialDialog that back presses and outside
 * touches cannot close, adds only the parts whose text is non-blank, and shows the dialog before
 * returning it. The error and warning helpers pass fixed titles and an OK button to
 * showAlertDialog.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.content.Context
import com.solnotor.lorlalia.kinectivefitnessclub.R
import dialogs.showAlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems

fun Context.showDialog(
    title: String? = null,
    message: String? = null,
    items: List<DialogButtonItem>? = null,
    onItemSelected: ((MaterialDialog, DialogButtonItem) -> Unit)? = null,
    positiveText: String? = null,
    onPositive: ((MaterialDialog) -> Unit)? = null,
    negativeText: String? = null,
    onNegative: ((MaterialDialog) -> Unit)? = null
): MaterialDialog {
    return MaterialDialog(this).apply {
        cancelable(false)
        cancelOnTouchOutside(false)
        title?.let { if (it.isNotBlank()) title(text = it) }
        message?.let { if (it.isNotBlank()) message(text = it) }
        // A button with no handler simply dismisses the dialog.
        positiveText?.let { if (it.isNotBlank()) positiveButton(text = it, click = onPositive ?: { dismiss() }) }
        negativeText?.let { if (it.isNotBlank()) negativeButton(text = it, click = onNegative ?: { dismiss() }) }
        // A tap on an entry fires at once, without waiting for a positive button, and passes the
        // DialogButtonItem at the tapped index.
        items?.let { itemList ->
            listItems(
                items = itemList.map { it.label },
                waitForPositiveButton = false,
                selection = { _, position, _ -> onItemSelected?.invoke(this, itemList[position]) }
            )
        }
        show()
    }
}

fun Context.showErrorDialog(message: String? = null, onOk: (() -> Unit)? = null) {
    showAlertDialog(
        this,
        title = getString(R.string.common_error),
        message = message ?: getString(R.string.common_generic_error),
        positiveText =  getString(R.string.common_ok),
        onPositive = { onOk?.invoke() }
    )
}

fun Context.showWarningDialog(message: String? = null, onOk: (() -> Unit)? = null) {
    showAlertDialog(
        this,
        title = getString(R.string.common_warning),
        message = message ?: getString(R.string.common_generic_error),
        positiveText = getString(R.string.common_ok),
        onPositive = { onOk?.invoke() }
    )
}
