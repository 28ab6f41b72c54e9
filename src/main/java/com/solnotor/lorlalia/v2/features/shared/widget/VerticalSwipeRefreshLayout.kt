package com.solnotor.lorlalia.v2.features.shared.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * This class it's pretty much the same than the already used [SwipeRefreshLayout] but with the
 * difference that it handles vertical movement to prevent messing with horizontal-scrolling, like when using pagers
 */
class VerticalSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    /**
     * The scaled system slop: the smallest move in pixels that counts as a drag.
     */
    private val touchSlop: Int
    private var lastTouchX: Float = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The obtained copy is never recycled, and this lint check is suppressed.
     */
    @SuppressLint("Recycle")
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastTouchX = MotionEvent.obtain(event).x
            // Once horizontal travel since the down event passes the slop, the gesture is not
            // intercepted, so a child such as a pager keeps it. For example, with a slop of 24,
            // moving from x=100 to x=130 passes it. Vertical travel is not compared.
            MotionEvent.ACTION_MOVE -> { if (abs(event.x  - lastTouchX) > touchSlop) return false }
        }
        return super.onInterceptTouchEvent(event)
    }
}
