package com.solnotor.lorlalia.ui.chart.hr.box

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.widget.BaseCard

/**
 * Two info cards side by side (for example average and peak heart rate); each value update goes to
 * its card.
 */
class HRInfoBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var left: BaseCard? = null
    private var right: BaseCard? = null

    init {
        orientation = HORIZONTAL
    }

    fun setBoxInfoLeft(card: BaseCard) {
        left?.let { removeView(it.view) }
        left = card
        addView(card.inflate2(context), 0, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setBoxInfoRight(card: BaseCard) {
        right?.let { removeView(it.view) }
        right = card
        addView(card.inflate2(context), LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Without a left card the value has nowhere to go and is dropped. */
    fun updateLeftValue(value: Int) {
        left?.updateValue(value.toFloat())
    }

    fun updateRightValue(value: Int) {
        right?.updateValue(value.toFloat())
    }
}
