/*
 * A toolbar tab view that inflates view_solnotor_toolbar_tab into itself and shows selection by
 * title opacity and an indicator. The constructor sets no selected state, so the first look comes
 * from the layout until setTabSelected runs.
 */
package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import com.solnotor.sdk.theme.widget.SolnotorTextView
import com.solnotor.sdk.theme.widget.SolnotorView
import app.ext.makeInvisible
import app.ext.makeVisible

class SolnotorToolbarTabItem : SolnotorLinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_solnotor_toolbar_tab, this)
    }

    fun setTabSelected(isSelected: Boolean) {
        // Also sets the view's own selected flag, so state lists in the layout can react; the
        // title goes fully opaque when selected and to 0.3 alpha when not.
        setSelected(isSelected)
        if (isSelected) {
            findViewById<SolnotorTextView>(R.id.title).alpha = 1f
            findViewById<SolnotorView>(R.id.indicator).makeVisible()
        } else {
            findViewById<SolnotorTextView>(R.id.title).alpha = 0.3f
            findViewById<SolnotorView>(R.id.indicator).makeInvisible()
        }
    }

    fun setTitle(title: String) {
        findViewById<SolnotorTextView>(R.id.title).text = title
    }

    fun setTitle(@StringRes title: Int) {
        findViewById<SolnotorTextView>(R.id.title).setText(title)
    }
}
