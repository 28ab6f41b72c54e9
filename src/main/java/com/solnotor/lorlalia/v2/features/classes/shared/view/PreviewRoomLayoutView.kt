/*
 * Lays out seat images in a GridLayout whose children align by their bounds. Each LayoutView
 * carries the seat it stands for and an optional participant. It measures itself as a square whose
 * side is the larger of its content width and height, with padding added back.
 */
package com.solnotor.lorlalia.v2.features.classes.shared.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import com.solnotor.lorlalia.sdk.android.core.model.Participant
import com.solnotor.lorlalia.sdk.android.core.model.SeatPlace

class PreviewRoomLayoutView : GridLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        alignmentMode = GridLayout.ALIGN_BOUNDS
    }

    class LayoutView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ImageView(context, attrs, defStyleAttr) {
        var participant: Participant? = null
        /**
         * place is lateinit, so reading it before it is assigned throws.
         */
        lateinit var place: SeatPlace

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            val width = measuredWidth
            val height = measuredHeight
            var widthSize = width - paddingLeft - paddingRight
            val heightSize = height - paddingTop - paddingBottom

            // A content area of 40×60 becomes 60×60, and 60×40 stays 60×60. The side is always the
            // larger of the two.
            if (widthSize < heightSize) {
                widthSize = heightSize
            }

            setMeasuredDimension(widthSize + paddingLeft + paddingRight, widthSize + paddingTop + paddingBottom)
        }
    }
}
