package com.solnotor.lorlalia.v2.utils.extension

import android.content.Context
import com.solnotor.lorlalia.kinectivefitnessclub.R
import dialogs.showAlertDialog
import f2.b_2
import n2.a_2

/**
 * Builds and shows the dialog at once, returning it so the caller can dismiss it later. Null or
 * blank texts leave that part out.
 */
fun Context.showDialog(
    title: String? = null,
    message: String? = null,
    items: List<DialogButtonItem>? = null,
    onItemSelected: ((b_2, DialogButtonItem) -> Unit)? = null,
    positiveText: String? = null,
    onPositive: ((b_2) -> Unit)? = null,
    negativeText: String? = null,
    onNegative: ((b_2) -> Unit)? = null
): b_2 {
    return b_2(this).apply {
        // Both flags are switched off before any content is added, so the dialog is configured
        // uniformly whatever is passed.
        a(false)
        b(false)
        // The trailing mask values mark the arguments left at their defaults.
        title?.let { if (it.isNotBlank()) b_2.u(this, null, it, 1, null) }
        message?.let { if (it.isNotBlank()) b_2.m(this, null, it, null, 5, null) }
        // Without a handler, the button simply dismisses the dialog.
        positiveText?.let { if (it.isNotBlank()) b_2.r(this, null, it, onPositive ?: { dismiss() }, 1, null) }
        negativeText?.let { if (it.isNotBlank()) b_2.o(this, null, it, onNegative ?: { dismiss() }, 1, null) }
        items?.let { itemList ->
            a_2.f(
                this,
                null,
                itemList.map { it.label },
                null,
                false,
                { _, position, _ -> onItemSelected?.invoke(this, itemList[position]) },
                13,
                null
            )
        }
        show()
    }
}

/**
 * A null message falls back to the generic error text; onOk runs when the positive button is
 * pressed.
 */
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
