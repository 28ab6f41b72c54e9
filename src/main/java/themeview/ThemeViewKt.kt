package themeview

import android.view.View
import android.widget.TextView
import app.theme.view.applySolnotorCorner
import app.theme.view.applySolnotorStyle
import app.theme.view.applySolnotorTheme
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme

// The theme widgets' names for the view theming of app.theme.view (ViewTheme.kt).

fun View.applyTheme(type: SolnotorTheme.Type) = applySolnotorTheme(type)

fun TextView.applyStyle(style: SolnotorStyle.Style) = applySolnotorStyle(style)

fun View.applyCornerType(cornerType: SolnotorTheme.CornerType) = applySolnotorCorner(cornerType)

fun View.applyCornerRadius(radius: Float) = applySolnotorCorner(radius)

fun View.applyCornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) =
    applySolnotorCorner(topLeft, topRight, bottomRight, bottomLeft)
