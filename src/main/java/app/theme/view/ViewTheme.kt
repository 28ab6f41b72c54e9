/*
 * Styles Android views through extension functions that take a SolnotorTheme from the view's own
 * context. Every function calls getOrCreate on each use and passes the view to one of the theme's
 * apply helpers, so none of them keeps state of its own. The corner functions set radii that are
 * either passed in or taken from the theme's spacing values. applySolnotorTheme maps a semantic
 * role to a helper and a color, and checks the view's class where text and hint colors differ.
 * applySolnotorSelected and applySolnotorUnselected pick a role from the view's class, then route
 * it through applySolnotorTheme.
 */
package app.theme.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorFrameLayout
import com.solnotor.sdk.theme.widget.SolnotorLinearLayout
import com.solnotor.sdk.theme.widget.SolnotorRelativeLayout
import com.solnotor.sdk.theme.widget.SolnotorView

/**
 * One radius goes to every corner, and the value reaches the theme as given, with no unit
 * conversion here.
 */
fun View.applySolnotorCorner(cornerRadius: Float) =
    SolnotorTheme.getOrCreate(context).applyCornerRadius(this, cornerRadius)

/**
 * The corners are listed clockwise from top left, which is the order applyCornerRadii takes them
 * in. Swapping two arguments rounds the wrong corners.
 */
fun View.applySolnotorCorner(
    cornerRadiusTopLeft: Float,
    cornerRadiusTopRight: Float,
    cornerRadiusBottomRight: Float,
    cornerRadiusBottomLeft: Float
) = SolnotorTheme.getOrCreate(context)
    .applyCornerRadii(
        this,
        cornerRadiusTopLeft,
        cornerRadiusTopRight,
        cornerRadiusBottomRight,
        cornerRadiusBottomLeft
    )

/**
 * The theme's spacing values double as corner radii: items use the large spacing, buttons the
 * small one and images the medium one. Any other corner type falls through to the empty else
 * branch and leaves the view unchanged.
 */
fun View.applySolnotorCorner(type: SolnotorTheme.CornerType) {
    val theme = SolnotorTheme.getOrCreate(context)
    when (type) {
        SolnotorTheme.CornerType.Item -> theme.applyCornerRadius(this, theme.largeSpacing)
        // SolnotorButton takes its radius through its own customization builder, which needs an
        // Int. The spacing is truncated, so 8.7f becomes 8. Other views get the Float unchanged.
        SolnotorTheme.CornerType.Button -> when (this) {
            is SolnotorButton -> this.setCustomizations(
                SolnotorButton.builder().setCornerRadius(theme.smallSpacing.toInt())
            )
            else -> theme.applyCornerRadius(this, theme.smallSpacing)
        }
        SolnotorTheme.CornerType.Image -> theme.applyCornerRadius(this, theme.mediumSpacing)
        else -> {}
    }
}

/**
 * Only the title and subtitle roles look at the receiver's class. A TextView gets a text color and
 * a TextInputLayout gets a hint color. Any other view falls through the inner when untouched,
 * because that when has no else branch. Roles without a branch of their own reach the final else
 * and do nothing.
 */
fun View.applySolnotorTheme(type: SolnotorTheme.Type) {
    val theme = SolnotorTheme.getOrCreate(context)
    when (type) {
        // The toolbar roles pass explicit theme colors: the secondary color for the background,
        // the surface color for titles and the accent color for icons.
        SolnotorTheme.Type.ToolbarBackground -> theme.applyBackgroundColor(this, theme.secondaryColor)
        // TextInputLayout is not a TextView, so each text role needs both cases. An EditText is a
        // TextView, so one styled directly takes the TextView branch.
        SolnotorTheme.Type.ToolbarTitle -> when (this) {
            is TextView -> theme.applyTextColor(this, theme.surfaceColor)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.surfaceColor)
        }
        SolnotorTheme.Type.ToolbarIcon -> theme.applyTint(this, theme.accentColor)
        // Unlike the toolbar roles, the overlay background and overlay title on a TextView use
        // helpers with no color argument, so the theme picks those colors itself.
        SolnotorTheme.Type.OverlayBackground -> theme.applySelectedBackground(this)
        SolnotorTheme.Type.OverlayTitle -> when (this) {
            is TextView -> theme.applyOverlayText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.overlayColor)
        }
        SolnotorTheme.Type.OverlayIcon -> theme.applyIconColor(this)
        SolnotorTheme.Type.Title -> when (this) {
            is TextView -> theme.applyDisabledText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.disabledColor)
        }
        SolnotorTheme.Type.Subtitle -> when (this) {
            is TextView -> theme.applyHintText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.hintColor)
        }
        SolnotorTheme.Type.ItemTitle -> when (this) {
            is TextView -> theme.applyTitleText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.titleColor)
        }
        SolnotorTheme.Type.ItemSubtitle -> when (this) {
            is TextView -> theme.applySubtitleText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.subtitleColor)
        }
        SolnotorTheme.Type.ImageTitle -> when (this) {
            is TextView -> theme.applyBorderText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.borderColor)
        }
        SolnotorTheme.Type.ImageSubtitle -> when (this) {
            is TextView -> theme.applyDividerText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.dividerColor)
        }
        // The ItemSelected roles are the ones applySolnotorSelected reaches, so changing a helper
        // here restyles every selected item.
        SolnotorTheme.Type.ItemSelectedBackground -> theme.applyEnabledBackground(this)
        SolnotorTheme.Type.ItemSelectedTitle -> when (this) {
            is TextView -> theme.applyStrokeText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.strokeColor)
        }
        SolnotorTheme.Type.ItemSelectedIcon -> theme.applyIconTint(this)
        // The ItemUnselected roles are reached from applySolnotorUnselected and must cover the
        // same views as the selected roles above.
        SolnotorTheme.Type.ItemUnselectedBackground -> theme.applyItemBackground(this)
        SolnotorTheme.Type.ItemUnselectedTitle -> when (this) {
            is TextView -> theme.applyToolbarText(this)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.toolbarColor)
        }
        SolnotorTheme.Type.ItemUnselectedIcon -> theme.applyDisabledTint(this)
        SolnotorTheme.Type.ItemBackground -> theme.applyButtonBackground(this)
        SolnotorTheme.Type.ItemIcon -> theme.applyTextTint(this)
        // The disabled and enabled groups each set a background, a stroke, a title and an icon.
        // The stroke width comes from a spacing value: tiny for disabled, huge for enabled.
        SolnotorTheme.Type.ItemDisabledBackground -> theme.applyBackgroundColor(this, theme.shadowColor)
        SolnotorTheme.Type.ItemDisabledCorner -> theme.applyStroke(this, theme.highlightColor, theme.spacingTiny)
        SolnotorTheme.Type.ItemDisabledTitle -> when (this) {
            is TextView -> theme.applyTextColor(this, theme.shadowAlpha)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.shadowAlpha)
        }
        SolnotorTheme.Type.ItemDisabledIcon -> theme.applyTint(this, theme.dimColor)
        SolnotorTheme.Type.ItemEnabledBackground -> theme.applyBackgroundColor(this, theme.hoverColor)
        SolnotorTheme.Type.ItemEnabledCorner -> theme.applyStroke(this, theme.pressedColor, theme.spacingHuge)
        SolnotorTheme.Type.ItemEnabledTitle -> when (this) {
            is TextView -> theme.applyTextColor(this, theme.tintColor)
            is com.google.android.material.textfield.TextInputLayout -> theme.applyHintColor(this, theme.tintColor)
        }
        SolnotorTheme.Type.ItemEnabledIcon -> theme.applyTint(this, theme.linkColor)
        // Button colors are applied whatever the view's class. Icon and OverlayIcon both call
        // applyIconColor, so they end up styled the same way.
        SolnotorTheme.Type.Button -> theme.applyButtonColors(this)
        SolnotorTheme.Type.Background -> theme.applyDefaultBackground(this)
        SolnotorTheme.Type.Icon -> theme.applyIconColor(this)
        else -> {}
    }
}

/**
 * The default color of -1 is passed to applyTextStyle unchanged, so that method decides what the
 * value means.
 */
fun TextView.applySolnotorStyle(
    styleValue: SolnotorStyle.Style,
    color: Int = -1
) = SolnotorTheme.getOrCreate(context).applyTextStyle(this, styleValue, color)

/**
 * The first matching branch wins, so order matters. A view matching more than one type gets the
 * earlier one. The three framework layout types take a background and SolnotorView and ImageView
 * take an icon tint. Any other view that is not a TextView also falls back to a background.
 */
fun View.applySolnotorSelected() = when (this) {
    is SolnotorFrameLayout -> applySolnotorTheme(SolnotorTheme.Type.ItemSelectedBackground)
    is SolnotorLinearLayout -> applySolnotorTheme(SolnotorTheme.Type.ItemSelectedBackground)
    is SolnotorRelativeLayout -> applySolnotorTheme(SolnotorTheme.Type.ItemSelectedBackground)
    is SolnotorView -> applySolnotorTheme(SolnotorTheme.Type.ItemSelectedIcon)
    is ImageView -> applySolnotorTheme(SolnotorTheme.Type.ItemSelectedIcon)
    is TextView -> applySolnotorTheme(SolnotorTheme.Type.ItemSelectedTitle)
    else -> applySolnotorTheme(SolnotorTheme.Type.ItemSelectedBackground)
}

/**
 * This mirrors applySolnotorSelected branch for branch with the Unselected types. Keep both in
 * the same order so that toggling selection restyles the same part of a view.
 */
fun View.applySolnotorUnselected() = when (this) {
    is SolnotorFrameLayout -> applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedBackground)
    is SolnotorLinearLayout -> applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedBackground)
    is SolnotorRelativeLayout -> applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedBackground)
    is SolnotorView -> applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedIcon)
    is ImageView -> applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedIcon)
    is TextView -> applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedTitle)
    else -> applySolnotorTheme(SolnotorTheme.Type.ItemUnselectedBackground)
}
