package com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping can be turned off; pages still change through setCurrentItem. */
class NoSwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var swipeEnabled = true

    fun setEnabledSwipe(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipeEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = swipeEnabled && super.onTouchEvent(ev)
}
