package com.solnotor.lorlalia.v2.utils.extension

import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar

/**
 * Tints the item's icon, when it has one, with the given colour.
 */
fun MenuItem.tintIcon(@ColorInt color: Int) {
    icon = icon?.mutate()?.apply { setTint(color) }
}

/**
 * Colours the search item [id] of this menu, its text field and the toolbar's collapse icon with
 * [secondaryColor], and returns the item's SearchView; null when the menu has no such item or the
 * item has no SearchView.
 */
fun Menu.configureSearchView(@IdRes id: Int, @ColorInt secondaryColor: Int, toolbar: Toolbar?): SearchView? {
    val item = findItem(id) ?: return null
    item.tintIcon(secondaryColor)
    val searchView = item.actionView as? SearchView ?: return null
    searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.apply {
        setTextColor(secondaryColor)
        setHintTextColor(secondaryColor)
    }
    toolbar?.collapseIcon?.mutate()?.setTint(secondaryColor)
    return searchView
}
