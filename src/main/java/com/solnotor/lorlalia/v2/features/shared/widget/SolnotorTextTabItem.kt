/*
 * A tab item view that inflates view_solnotor_text_tab into itself and switches its title and
 * indicator between a selected and an unselected look. Construction ends in the unselected look,
 * so a new tab shows no indicator until setTabSelected(true) is called.
 */
package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import com.solnotor.sdk.theme.widget.SolnotorTextView
import com.solnotor.sdk.theme.widget.SolnotorView
import app.ext.makeInvisible
import app.ext.makeVisible
import app.theme.view.applySolnotorStyle
import app.theme.view.applySolnotorTheme

class SolnotorTextTabItem : SolnotorLinearLayout {
    var internalId: String = ""

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_solnotor_text_tab, this)

        // Runs right after inflation, so the title and indicator views must already exist in the
        // inflated layout.
        setTabSelected(false)
    }

    /**
     * Each call sets both the text style and the theme type on the title, so the look depends only
     * on the argument and not on the previous state.
     */
    fun setTabSelected(isSelected: Boolean) {
        if (isSelected) {
            findViewById<SolnotorTextView>(R.id.title).applySolnotorStyle(SolnotorStyle.Style.StandardBold)
            findViewById<SolnotorTextView>(R.id.title).applySolnotorTheme(SolnotorTheme.Type.Title)
            findViewById<SolnotorView>(R.id.indicator).makeVisible()
        } else {
            findViewById<SolnotorTextView>(R.id.title).applySolnotorStyle(SolnotorStyle.Style.Standard)
            findViewById<SolnotorTextView>(R.id.title).applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedTitle)
            findViewById<SolnotorView>(R.id.indicator).makeInvisible()
        }
    }

    fun setTitle(title: String) {
        findViewById<SolnotorTextView>(R.id.title).text = title
    }

    /**
     * Goes through TextView.setText(int), so an id that names no string resource throws
     * Resources.NotFoundException.
     */
    fun setTitle(@StringRes title: Int) {
        findViewById<SolnotorTextView>(R.id.title).setText(title)
    }
}
