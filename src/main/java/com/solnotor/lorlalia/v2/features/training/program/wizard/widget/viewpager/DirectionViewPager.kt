/*
 * A ViewPager that can restrict swipes to one direction or block them entirely, according to the
 * direction property. isTouchAllowed decides, and both touch entry points consult it before
 * passing the event to ViewPager. Subclasses can override it to widen the rule.
 */
package com.solnotor.lorlalia.v2.features.training.program.wizard.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class DirectionViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Updated only on ACTION_DOWN, so each move is measured from where the touch began.
     */
    private var lastTouchX = 0.0f

    var direction = Direction.HORIZONTAL

    @Suppress("ReturnCount")
    open fun isTouchAllowed(event: MotionEvent?): Boolean {
        if (direction == Direction.HORIZONTAL) return true
        if (direction == Direction.NONE) return false
        // A null event, and any action other than down or move such as up or cancel, is let
        // through.
        if (event == null) return true

        if (event.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.x
            return true
        }
        if (event.action != MotionEvent.ACTION_MOVE) return true

        // E.g. down at x=100 and move to x=130 gives deltaX=30, which a RIGHT pager blocks.
        val deltaX = event.x - lastTouchX

        // A finger moving right is blocked for RIGHT, a finger moving left is blocked for LEFT
        return if ((deltaX > 0 && direction == Direction.RIGHT) ||
            (deltaX < 0 && direction == Direction.LEFT)
        ) {
            false
        } else {
            true
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isTouchAllowed(event)) {
            super.onInterceptTouchEvent(event)
        } else {
            // Not intercepting leaves the gesture to child views.
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (isTouchAllowed(event)) {
            super.onTouchEvent(event)
        } else {
            // Returning false means the pager does not consume the event.
            false
        }
    }

    enum class Direction {
        HORIZONTAL, LEFT, RIGHT, NONE
    }
}
