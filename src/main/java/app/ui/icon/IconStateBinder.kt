/*
 * Binds an icon wrapper's views first, then switches the icon between states by name.
 */
package app.ui.icon

import com.solnotor.lorlalia.ui.iconloading.IconLoadingWrapperView

interface IconStateBinder {
    fun bindViews(wrapper: IconLoadingWrapperView)
    fun showState(state: String)
}
