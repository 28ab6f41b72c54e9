/*
 * Recolors the status bar, the toolbar's navigation icon, the given menu icons and the given text
 * views as the app bar collapses and expands. The base class drives onCollapsed, onExpanded and
 * onOffsetChanged. Collapsed applies the facility secondary color and an opaque baseColor bar.
 * Expanded applies a transparent bar with the accent or main colour, chosen by the expanded flag.
 * setExpanded changes that flag and reapplies the current state, and setEnabled(false) makes all
 * three callbacks return at once.
 */
package app.ui

import android.graphics.Color
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.colors.ContextColors
import app.ext.getColorRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.AppBarLayoutListener
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import constants.FacilityConstants
import java.lang.ref.WeakReference

open class AppBarColorListener(
        activity: AppCompatActivity,
        private val baseColor: Int = Color.WHITE,
        menuItems: List<MenuItem> = listOf(),
        extraTextViews: List<TextView> = listOf(),
        private val toolbar: Toolbar? = null
) : AppBarLayoutListener() {

    /**
     * Activity and window are held weakly so the listener does not keep them alive; once
     * collected, the status bar and title steps are skipped, while the icon and text tints still
     * run.
     */
    private val activityRef = WeakReference(activity)
    private val windowRef = WeakReference(activity.window)
    /**
     * Fixed at construction: a custom app uses the light status bar style only when its primary
     * color counts as light, and other apps always use it.
     */
    private val lightStatusBar = if (FacilityConstants.isCustomApp) ContextColors.isLightColor(FacilityConstants.primaryColor) else true

    /**
     * This is not the app bar's real state but a display flag set through setExpanded; in
     * onExpanded it picks the status bar style and the accent colour (true) or main colour
     * (false).
     */
    private var expanded = false
    private var menuItems: List<MenuItem> = menuItems
    private var extraTextViews: List<TextView> = extraTextViews
    /**
     * These three colours are read once here and have no setters, so later colour changes are not
     * picked up by this listener.
     */
    private var iconTint: Int = activity.getFacilitySecondaryColor()
    private var accentColor = getColorRes(activity, R.color.accent_colour)
    private var mainColor = getColorRes(activity, R.color.main_colour)

    private var enabled = true

    /** A disabled listener leaves the bars as they are (as CollapsingToolbarHelper does). */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    init {
        // The bar starts transparent until the first collapse or offset callback gives it a color.
        windowRef.get()?.statusBarColor = Color.TRANSPARENT
    }

    override fun onCollapsed() {
        if (!enabled) return
        activityRef.get()?.also {
            if (lightStatusBar) {
                UiUtils.setLightStatusBar(it)
            } else {
                UiUtils.clearLightStatusBar(it)
            }
            it.supportActionBar?.setDisplayShowTitleEnabled(true)
        }
        toolbar?.navigationIcon?.apply {
            setTint(iconTint)
        }
        for (menuItem in menuItems) {
            menuItem.icon?.apply {
                setTint(iconTint)
            }
        }
        for (extraView in extraTextViews) {
            extraView.setTextColor(iconTint)
        }
        windowRef.get()?.statusBarColor = baseColor
    }

    override fun onExpanded() {
        if (!enabled) return
        activityRef.get()?.also {
            if (isExpanded()) {
                UiUtils.clearLightStatusBar(it)
            } else {
                UiUtils.setLightStatusBar(it)
            }
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        toolbar?.navigationIcon?.apply {
            setTint(if (expanded) accentColor else mainColor)
        }
        for (menuItem in menuItems) {
            menuItem.icon?.apply {
                setTint(if (isExpanded()) accentColor else mainColor)
            }
        }
        for (extraView in extraTextViews) {
            extraView.setTextColor(if (isExpanded()) accentColor else mainColor)
        }
        windowRef.get()?.statusBarColor = Color.TRANSPARENT
    }

    override fun onOffsetChanged(currentOffset: Int, maxOffset: Int, delta: Int, percentage: Float) {
        if (!enabled) return
        // Only offsets below 255 change the bar: the offset, passed through UiUtils.reflectValue
        // with the range 0 to 255, becomes the alpha over baseColor's RGB, and at 255 or more the
        // last color stays.
        if (currentOffset < 255) {
            windowRef.get()?.statusBarColor =
                Color.argb(
                    UiUtils.reflectValue(currentOffset, 0, 255), Color.red(baseColor), Color.green(baseColor), Color.blue(
                        baseColor
                    )
                )
        }
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        // Reapplies only in the EXPANDED or COLLAPSED state; in any other or null state the new
        // flag waits for the next callback.
        currentState?.also { state ->
            when (state) {
                State.EXPANDED -> {
                    onExpanded()
                }
                State.COLLAPSED -> {
                    onCollapsed()
                }
                else -> {
                }
            }
        }
    }

    fun setMenuItems(menuItems: List<MenuItem>) {
        this.menuItems = menuItems
    }

    /**
     * Always applies the collapsed look, whatever the current state; this is how a list given to
     * setMenuItems gets tinted before the next callback.
     */
    fun refresh() {
        onCollapsed()
    }
}
