package com.solnotor.lorlalia.sdk.android.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image shown through a round bezel: the picture is clipped to the largest circle that fits the
 * view (profile pictures, trainers, facility logos).
 */
open class BezelImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val bezel = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bezel.reset()
        bezel.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        if (!bezel.isEmpty) canvas.clipPath(bezel)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
