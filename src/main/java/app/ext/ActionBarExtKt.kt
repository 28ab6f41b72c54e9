package app.ext

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.colors.ContextColors
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * Shows the up (back) arrow in the given colour.
 */
fun ActionBar.setHomeAsUpColor(@ColorInt color: Int) {
    setHomeAsUpIndicator(ContextColors.getTintedDrawable(themedContext, R.drawable.ic_back, color))
}

/**
 * Shows the content scrolling below the app's toolbar, which carries the title.
 */
fun BaseActivity.setScrollingContentBelowToolbar(content: View, title: String) {
    val toolbar = Toolbar(this)
    setContentView(LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(content) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    })
    setupToolbarWithAppColor(toolbar, true, true, true)
    this.title = title
}
