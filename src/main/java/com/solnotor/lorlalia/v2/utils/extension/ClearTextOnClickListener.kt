/*
 * Click listener that empties the EditText, but does nothing when the Editable it captured at
 * construction is null or empty.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.text.Editable
import android.view.View
import android.widget.EditText

internal class ClearTextOnClickListener(private val editable: Editable?, private val editText: EditText) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (!editable.isNullOrEmpty()) {
            editText.setText("")
        }
    }
}
