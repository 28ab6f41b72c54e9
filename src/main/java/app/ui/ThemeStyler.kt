/*
 * Derives a light or dark palette from the app's accent, main and background colors and applies it
 * to one activity's views, animations and system bars. The palette is fixed at construction from
 * FacilityConstants.isLightTheme: the foreground, secondary and surface colors swap between main
 * and accent according to the mode. The optional container gets the surface color straight away.
 * recolorChildren restyles buttons and text views with the palette, and the two transition
 * factories build ObjectAnimators between the accent and main colors. applySystemBars lays the
 * window out behind a transparent or colored status bar and pushes the toolbar below it.
 */
package app.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.utils.extension.setSwitchTint
import constants.FacilityConstants
import transition.colorTransition
import transition.scaleTransition

class ThemeStyler(
    private val activity: AppCompatActivity,
    private var container: ViewGroup? = null
) {

    val isDarkMode: Boolean = !FacilityConstants.isLightTheme

    val accentColor = ContextCompat.getColor(activity, R.color.accent_colour)
    val mainColor = ContextCompat.getColor(activity, R.color.main_colour)

    private val backgroundColor = ContextCompat.getColor(activity, R.color.background_colour)
    /**
     * In dark mode, text and icons use the accent color on a main-colored surface; in light mode
     * they use the main color on the background color.
     */
    val foregroundColor = if (isDarkMode) accentColor else mainColor
    val secondaryColor = if (isDarkMode) mainColor else accentColor
    private val surfaceColor = if (isDarkMode) mainColor else backgroundColor
    /**
     * Only a resource name is picked here by mode; nothing in this class loads the style it names.
     */
    val mapStyleName = if (isDarkMode) "map_style_dark" else "map_style_light"

    init {
        container?.setBackgroundColor(surfaceColor)
    }

    /**
     * It animates the color transition.
     * @param reversed if true the transition will be reveresed
     */
    fun createColorTransition(reversed: Boolean = false) =
        android.animation.ObjectAnimator().apply {
            // Auto-cancel makes starting this animator cancel any running animator with the same
            // target and properties.
            setAutoCancel(true)
            // The reversed flag swaps the endpoints: false goes from main to accent, and true goes
            // from accent to main.
            colorTransition(
                if (reversed) accentColor else mainColor, if (reversed) mainColor else accentColor,
                800,
                600
            )
        }

    fun createScaleTransition(reversed: Boolean = false) =
        android.animation.ObjectAnimator().apply {
            // Start and end float values are both 1, and scaleTransition receives the same color
            // pair as createColorTransition.
            setFloatValues(1f, 1f)
            scaleTransition(
                if (reversed) accentColor else mainColor, if (reversed) mainColor else accentColor,
                200
            )
        }

    /**
     * Recolors the buttons and icons of an [android.view.ViewGroup] container.
     */
    fun recolorChildren(container: ViewGroup?) {
        // Only direct children are visited, not nested groups, and a null container gives a count
        // of 0 and no work. The parameter shadows the constructor's container, so the view given
        // at construction is not recolored here.
        for (i in 0 until (container?.childCount ?: 0)) {
            val view = container?.getChildAt(i)
            // RoundButton is tested first, so a view matching both branches gets only the button
            // styling; other view types are left untouched.
            when (view) {
                is RoundButton -> {
                    view.setCustomizations(
                        RoundButton.customizationBuilder()
                            .textColor(foregroundColor)
                            .borderColor(foregroundColor)
                            .backgroundColor(surfaceColor)
                            .pressedBorderColor(foregroundColor)
                            .pressedTextColor(secondaryColor)
                            .pressedBackgroundColor(foregroundColor)
                    )
                }

                is TextView -> {
                    view.setTextColor(foregroundColor)
                    for (drawable in view.compoundDrawables) {
                        // compoundDrawables has one slot per side and any slot may be null; SRC_IN
                        // keeps each drawable's shape and fills it with foregroundColor.
                        drawable?.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
        }
    }

    fun tintSwitch(switch: Switch, color: Int) {
        switch.setSwitchTint(color)
    }

    fun applySystemBars(toolbar: Toolbar? = null, enableLightBars: Boolean = false) {
        val window = activity.window
        toolbar?.navigationIcon?.setTint(foregroundColor)
        toolbar?.setTitleTextColor(foregroundColor)

        // Status Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Only a light theme with enableLightBars set takes FacilityConstants.id; every other
            // case leaves the bar transparent so the content drawn behind it shows through.
            window.statusBarColor =
                if (FacilityConstants.isLightTheme && enableLightBars) FacilityConstants.id else Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Layout behind the status bar, with dark status bar icons when not in dark mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDarkMode) {
            // Assigning replaces any flags already on the decor view. The light status bar flag,
            // which gives dark icons, is used only from API 23 in light mode, and both branches
            // lay content out behind the status bar.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        toolbar?.let { tb ->
            ViewCompat.setOnApplyWindowInsetsListener(tb) { view, insets ->
                (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    insets.systemWindowInsetTop
                // Returning consumed insets keeps the toolbar's children from also receiving the
                // system window insets.
                insets.consumeSystemWindowInsets()
            }
        }
    }
}
