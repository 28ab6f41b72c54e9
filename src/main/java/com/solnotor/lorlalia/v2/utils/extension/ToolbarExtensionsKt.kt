package com.solnotor.lorlalia.v2.utils.extension

import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Adds an always-shown action to this toolbar's menu with [icon] tinted in [tint];
 * [callbackOnClick] runs on each tap.
 */
fun Toolbar.addToolbarMenuItem(
    @DrawableRes icon: Int,
    @ColorInt tint: Int,
    title: CharSequence = "",
    callbackOnClick: () -> Unit
): MenuItem {
    val drawable = ContextCompat.getDrawable(context, icon)?.mutate()?.let { d ->
        DrawableCompat.wrap(d).also { DrawableCompat.setTint(it, tint) }
    }
    return menu.add(title).apply {
        setIcon(drawable)
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        setOnMenuItemClickListener {
            callbackOnClick()
            true
        }
    }
}
