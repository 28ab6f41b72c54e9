package com.solnotor.lorlalia.v2.features.training.program.wizard.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image cropped to fill the view, keeping the top of the picture. */
class DirectionalCropImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        drawable?.let {
            if (it.intrinsicWidth > 0 && it.intrinsicHeight > 0) {
                val scale = maxOf((r - l).toFloat() / it.intrinsicWidth, (b - t).toFloat() / it.intrinsicHeight)
                imageMatrix = Matrix().apply { setScale(scale, scale) }
            }
        }
        return super.setFrame(l, t, r, b)
    }
}
