package app.navigation

import androidx.viewpager.widget.ViewPager

object NavigationHelper {
    /** Steps [pager] back one page; false when it is already on its first page. */
    fun goBack(pager: ViewPager): Boolean {
        if (pager.currentItem == 0) return false
        pager.currentItem = pager.currentItem - 1
        return true
    }
}
