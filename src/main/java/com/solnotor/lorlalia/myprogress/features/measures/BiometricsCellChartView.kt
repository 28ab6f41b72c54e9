package com.solnotor.lorlalia.myprogress.features.measures

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import biometrics.BiometricDescriptor

/**
 * The small trend line of a biometric cell: the descriptor's trend measures, oldest to newest,
 * scaled between their lowest and highest value. Fewer than two measures draw nothing.
 */
class BiometricsCellChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.GRAY
    }
    private var values: List<Double> = listOf()

    fun setupBiometricCellChart(item: BiometricDescriptor) {
        values = item.trendMeasures.map { it.value }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.size < 2 || width == 0 || height == 0) return
        val min = values.minOrNull() ?: return
        val max = values.maxOrNull() ?: return
        val span = if (max > min) max - min else 1.0
        val stepX = width.toFloat() / (values.size - 1)
        val path = Path()
        values.forEachIndexed { index, value ->
            val x = index * stepX
            val y = (height - (value - min) / span * height).toFloat()
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
