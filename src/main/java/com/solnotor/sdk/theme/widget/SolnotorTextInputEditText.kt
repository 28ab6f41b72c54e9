/*
 * Reads two enum-valued attributes through labelAttrIds from XML and the default style and applies
 * them to a Material TextInputEditText as a style and a theme.
 */
package com.solnotor.sdk.theme.widget

import android.content.Context
import android.util.AttributeSet
import app.theme.view.AttrIndexes
import app.theme.view.ProgressAttrIds
import themeview.applyStyle
import themeview.applyTheme
import com.google.android.material.textfield.TextInputEditText
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme

/**
 * ProgressAttrIds.progressStyle is the default style attribute both for the superclass and for
 * resolving the attributes below.
 */
open class SolnotorTextInputEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ProgressAttrIds.progressStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(
            attrs, AttrIndexes.labelAttrIds, defStyleAttr, 0
        ).apply {
            // -1 means unset; any other value is an ordinal of SolnotorStyle.Style and must lie
            // within it.
            getInt(AttrIndexes.labelIndex0, -1).takeIf { it != -1 }
                ?.let { applyStyle(style = SolnotorStyle.Style.values()[it]) }

            getInt(AttrIndexes.labelIndex2, -1).takeIf { it != -1 }
                ?.let { applyTheme(type = SolnotorTheme.Type.values()[it]) }
        }.recycle()
    }
}
