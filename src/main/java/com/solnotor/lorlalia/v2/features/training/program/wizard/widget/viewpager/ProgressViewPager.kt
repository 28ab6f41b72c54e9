/*
 * A DirectionViewPager that records in progress the furthest page reached. On any page before that
 * mark every swipe is allowed; otherwise the direction rule applies.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import pager.PagerAdvance

class ProgressViewPager(context: Context, attrs: AttributeSet?) : DirectionViewPager(context, attrs) {

    var progress = 0

    override fun isTouchAllowed(event: MotionEvent?): Boolean {
        // Being behind the recorded progress means the user is revisiting pages and may swipe
        // freely.
        return if (progress > currentItem) {
            true
        } else {
            super.isTouchAllowed(event)
        }
    }

    /** Moves to the next page and records it as reached. */
    fun goToNextPage() {
        // The page changes even when advanceProgress declines to record it.
        currentItem += 1
        advanceProgress()
    }

    /**
     * Returns true only when progress was raised, e.g. progress 2, currentItem 3 and 5 pages with
     * PagerAdvance.canAdvance true gives progress 3; with no adapter the count is 0 and nothing
     * changes.
     */
    fun advanceProgress(ignoreMandatoryQuestions: Boolean = true): Boolean {
        if (progress < (adapter?.count ?: 0) && PagerAdvance.canAdvance(this, ignoreMandatoryQuestions)) {
            if (currentItem > progress) {
                progress = currentItem
                return true
            }
        }
        return false
    }
}
