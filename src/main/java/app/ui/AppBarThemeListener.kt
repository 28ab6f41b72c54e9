/*
 * Restyles an activity's status bar, toolbar icon, menu icons and extra text views as a collapsing
 * app bar changes state, using AppBarLayoutListener callbacks. The constructor clears the status
 * bar and toolbar backgrounds and sets the collapsing layout's scrim. onCollapsed paints with
 * SolnotorTheme colors. onExpanded paints with the accent or main resource color picked by
 * isExpanded. onOffsetChanged tints the status bar with the theme primary color, taking its alpha
 * from the offset. Setting isExpanded reruns whichever state handler matches currentState, so the
 * colors follow the flag without waiting for a scroll.
 */
package app.ui

import android.graphics.Color
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.AppBarLayoutListener
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.sdk.theme.SolnotorTheme
import app.ext.clearLightStatusBar
import app.ext.getColorRes
import app.ext.setLightStatusBar
import java.lang.ref.WeakReference

open class AppBarThemeListener(
    activity: AppCompatActivity,
    private val menuItems: List<MenuItem> = emptyList(),
    private val extraText: List<TextView> = emptyList(),
    private val toolbar: Toolbar? = null
) :
    AppBarLayoutListener() {
    /**
     * Weak references let the activity and its window be collected while this listener is still
     * registered; each use checks for null and skips that step if they are gone.
     */
    private val activityRef = WeakReference(activity)
    private val windowRef = WeakReference(activity.window)
    private val statusBarLight =
        SolnotorTheme.getOrCreate(activity).isTablet
    val accentColor = getColorRes(activity, R.color.accent_colour)
    val mainColor = getColorRes(activity, R.color.main_colour)
    var isExpanded = false
        set(value) {
            field = value
            // Any other currentState leaves the styling as it is until the next state callback.
            when (currentState) {
                AppBarLayoutListener.State.EXPANDED -> onExpanded()
                AppBarLayoutListener.State.COLLAPSED -> onCollapsed()
                else -> {}
            }
        }

    private val theme = SolnotorTheme.getOrCreate(activity)

    init {
        // Reset the window status bar
        windowRef.get()?.statusBarColor = Color.TRANSPARENT
        toolbar?.setBackgroundColor(Color.TRANSPARENT)
        // The as? cast yields null when the toolbar's direct parent is not a
        // CollapsingToolbarLayout, and then no scrim color is set.
        val collapsingToolbarLayout = toolbar?.parent as? CollapsingToolbarLayout
        collapsingToolbarLayout?.setContentScrimColor(theme.secondaryColor)
    }

    override fun onCollapsed() {
        activityRef.get()
            ?.let {
                if (statusBarLight) clearLightStatusBar(it)
                else setLightStatusBar(it)
                it.supportActionBar?.setDisplayShowTitleEnabled(true)
            }
        toolbar?.navigationIcon?.setTint(theme.accentColor)
        for (item: MenuItem in menuItems) {
            item.icon?.setTint(theme.accentColor)
        }
        for (tv in extraText) {
            tv.setTextColor(theme.surfaceColor)
        }
        windowRef.get()?.statusBarColor = theme.primaryColor
    }

    override fun onExpanded() {
        activityRef.get()
            ?.let {
                if (isExpanded) clearLightStatusBar(it)
                else setLightStatusBar(it)
                it.supportActionBar?.setDisplayShowTitleEnabled(false)
            }
        // A true isExpanded picks accentColor and a false one picks mainColor; the icons and text
        // below make the same choice.
        toolbar?.navigationIcon?.setTint(if (isExpanded) accentColor else mainColor)
        for (item: MenuItem in menuItems) {
            item.icon?.setTint(if (isExpanded) accentColor else mainColor)
        }
        for (tv in extraText) {
            tv.setTextColor(if (isExpanded) accentColor else mainColor)
        }
        windowRef.get()?.statusBarColor = Color.TRANSPARENT
    }

    override fun onOffsetChanged(
        offset: Int,
        maxOffset: Int,
        scrollRange: Int,
        percent: Float
    ) {
        // The value from UiUtils.reflectValue becomes the alpha channel, while red, green and blue
        // come from theme.primaryColor; offsets of 255 and above leave the status bar color as it
        // was last set.
        if (offset < 255) {
            windowRef.get()?.statusBarColor = Color.argb(
                UiUtils.reflectValue(offset, 0, 255),
                Color.red(theme.primaryColor),
                Color.green(theme.primaryColor),
                Color.blue(theme.primaryColor)
            )
        }
    }

}
