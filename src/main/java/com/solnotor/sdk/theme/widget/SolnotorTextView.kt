/*
 * Reads an optional style enum and theme enum through colorAttrIds when the text view is built,
 * and passes each one that is set to applyStyle or applyTheme.
 */
package com.solnotor.sdk.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.theme.view.AttrIndexes
import themeview.applyStyle
import themeview.applyTheme
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme

open class SolnotorTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(
            attrs, AttrIndexes.colorAttrIds, defStyleAttr, 0
        ).apply {
            // Unset attributes return -1 and are skipped; any other value indexes the enum by
            // ordinal.
            getInt(AttrIndexes.colorIndex0, -1).takeIf { it != -1 }
                ?.let { applyStyle(style = SolnotorStyle.Style.values()[it]) }

            getInt(AttrIndexes.colorIndex2, -1).takeIf { it != -1 }
                ?.let { applyTheme(type = SolnotorTheme.Type.values()[it]) }
        }.recycle()
    }
}
