/*
 * Applies one optional theme enum, read through shadowAttrIds, to a Material TextInputLayout at
 * construction.
 */
package com.solnotor.sdk.theme.widget

import android.content.Context
import android.util.AttributeSet
import app.theme.view.AttrIndexes
import themeview.applyTheme
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.sdk.theme.SolnotorTheme

open class SolnotorTextInputLayoutText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(
            attrs, AttrIndexes.shadowAttrIds, defStyleAttr, 0
        ).apply {
            // -1 means unset; any other value must be a valid SolnotorTheme.Type ordinal.
            getInt(AttrIndexes.shadowIndex1, -1).takeIf { it != -1 }
                ?.let { applyTheme(type = SolnotorTheme.Type.values()[it]) }
        }.recycle()
    }
}
