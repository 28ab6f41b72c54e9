package com.solnotor.lorlalia.sdk.android.core.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Loading placeholder of the kit collections: a grey rounded block with a light band sweeping
 * across it while the view is attached.
 */
class ShimmerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BASE_COLOR }
    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val radius = 8 * resources.displayMetrics.density
    private var progress = 0f

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, basePaint)
        // The band is as wide as the view and travels from fully left of it to fully right.
        val start = (progress * 2f - 1f) * width
        shinePaint.shader = LinearGradient(start, 0f, start + width, 0f,
            intArrayOf(Color.TRANSPARENT, SHINE_COLOR, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, radius, radius, shinePaint)
    }

    private companion object {
        const val BASE_COLOR = 0xFFE6E6E6.toInt()
        const val SHINE_COLOR = 0x80FFFFFF.toInt()
    }
}
