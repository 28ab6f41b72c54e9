/*
 * Reads two enum-valued attributes from the view's XML and default style at construction and
 * passes them to applyStyle and applyTheme.
 */
package com.solnotor.sdk.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.theme.view.AttrIndexes
import app.theme.view.ProgressAttrIds
import themeview.applyStyle
import themeview.applyTheme
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme

/**
 * The default defStyleAttr is ProgressAttrIds.progressStyle, and it is passed both to the
 * superclass and to the attribute lookup below.
 */
open class SolnotorEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ProgressAttrIds.progressStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(
            attrs, AttrIndexes.headerAttrIds, defStyleAttr, 0
        ).apply {
            // An unset attribute reads as -1 and is skipped; any other value is used as an ordinal
            // into SolnotorStyle.Style, so it must lie within that enum's constants.
            getInt(AttrIndexes.headerIndex0, -1).takeIf { it != -1 }
                ?.let { applyStyle(style = SolnotorStyle.Style.values()[it]) }

            getInt(AttrIndexes.headerIndex2, -1).takeIf { it != -1 }
                ?.let { applyTheme(type = SolnotorTheme.Type.values()[it]) }
        }.recycle()
    }
}
