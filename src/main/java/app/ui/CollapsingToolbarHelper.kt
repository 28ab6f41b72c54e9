package app.ui

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solnotor.lorlalia.support.AppBarLayoutListener

/**
 * Moves a screen's title between a collapsing header and its toolbar: while the app bar collapses
 * the header texts fade out, and the toolbar shows its own title (in textsColor) only once the bar
 * is fully collapsed. Nothing changes while the helper is disabled.
 */
class CollapsingToolbarHelper(
    activity: Activity,
    private val textsColor: Int,
    private val textViewsController: List<TextView>,
    private val uLToolbar: Toolbar
) : AppBarLayoutListener() {

    private var enabled = false

    init {
        textViewsController.forEach { it.setTextColor(textsColor) }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // The header starts expanded, with its texts shown and the toolbar title hidden.
        if (enabled) onExpanded()
    }

    override fun onOffsetChanged(scrollY: Int, totalScrollRange: Int, verticalOffset: Int, progress: Float) {
        if (!enabled) return
        textViewsController.forEach { it.alpha = 1f - progress }
    }

    override fun onExpanded() {
        if (!enabled) return
        textViewsController.forEach { it.alpha = 1f }
        uLToolbar.setTitleTextColor(Color.TRANSPARENT)
    }

    override fun onCollapsed() {
        if (!enabled) return
        textViewsController.forEach { it.alpha = 0f }
        uLToolbar.setTitleTextColor(textsColor)
    }
}
