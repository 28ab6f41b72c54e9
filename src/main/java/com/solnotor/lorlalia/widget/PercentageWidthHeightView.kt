package com.solnotor.lorlalia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The coloured bar of a heart-rate band row (view_hr_band): it takes [widthPercentage] of the width
 * and [heightPercentage] of the height its parent offers, so the bar shows the band's share.
 */
class PercentageWidthHeightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var widthPercentage: Float = 100f
        set(value) {
            field = value.coerceIn(0f, 100f)
            requestLayout()
        }

    var heightPercentage: Float = 100f
        set(value) {
            field = value.coerceIn(0f, 100f)
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = (MeasureSpec.getSize(widthMeasureSpec) * widthPercentage / 100f).toInt()
        val height = (MeasureSpec.getSize(heightMeasureSpec) * heightPercentage / 100f).toInt()
        setMeasuredDimension(
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) measuredWidth else width,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) measuredHeight else height,
        )
    }
}
