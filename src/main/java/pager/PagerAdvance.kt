package pager

import androidx.viewpager.widget.ViewPager

object PagerAdvance {
    /**
     * Whether [pager] may move its progress on: always when mandatory questions are ignored,
     * else only while it has a page after the current one.
     */
    fun canAdvance(pager: ViewPager, ignoreMandatoryQuestions: Boolean): Boolean =
        ignoreMandatoryQuestions || pager.currentItem < (pager.adapter?.count ?: 0) - 1
}
