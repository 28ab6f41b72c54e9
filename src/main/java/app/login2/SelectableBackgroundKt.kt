package app.login2

import android.content.Context
import android.util.TypedValue

/**
 * The theme's selectable-item background (the ripple a tappable row shows), as a resource id.
 */
fun selectableBackgroundRes(context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    return value.resourceId
}
