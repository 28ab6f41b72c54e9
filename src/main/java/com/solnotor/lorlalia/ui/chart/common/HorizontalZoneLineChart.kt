/*
 * Line chart that paints colored horizontal bands behind the data, each with a right-aligned label
 * that may span several lines. onDraw converts every zone's lower and upper bound from left-axis
 * values to pixels and fills the band across the content area. It draws the label next, and only
 * after all bands lets LineChart draw, so the data lines sit on top. Zones are drawn in list
 * order, later bands over earlier ones.
 */
package com.solnotor.lorlalia.ui.chart.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import kotlin.math.roundToInt

/**
 * Adds horizontal zone areas to the LineChart.
 */
class HorizontalZoneLineChart : LineChart {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val fillPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    private val labelPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true
    }

    var zones = mutableListOf<HorizontalZone>()
        private set

    /**
     * Holds two x,y pairs for the axis transform; only the y entries at 1 and 3 are filled, since
     * bands span the full content width.
     */
    private val points = FloatArray(4)

    fun addZone(zone: HorizontalZone) {
        zones.add(zone)
    }

    fun clearZones() {
        zones = mutableListOf()
    }

    private fun drawMultilineText(canvas: Canvas, txt: String, x: Float, y: Float, p: TextPaint) {
        if (txt.contains("\n")) {
            // Each later line moves down by the text size rounded to whole pixels, so 14.6
            // advances 15.
            var y = y

            for (line in Regex("\n").split(txt)) {
                canvas.drawText(line, x, y, p)
                y += p.textSize.roundToInt().toFloat()
            }
        } else {
            canvas.drawText(txt, x, y, p)
        }
    }

    /**
     * The widest line's width is what right-aligns the whole label block against the content edge.
     */
    private fun measureMaxLineWidth(paint: TextPaint, lines: String): Float {
        return Regex("\n").split(lines).maxOf { line ->
            paint.measureText(line)
        }
    }

    override fun onDraw(canvas: Canvas) {
        for (z in zones) {
            points[1] = z.lowerBound
            points[3] = z.upperBound

            mLeftAxisTransformer.pointValuesToPixel(points)

            fillPaint.color = z.color
            // The upper bound's pixel y serves as the rectangle top because pixel y grows
            // downward.
            canvas.drawRect(mViewPortHandler.contentLeft(), points[3], mViewPortHandler.contentRight(), points[1], fillPaint)

            labelPaint.color = z.textColor
            labelPaint.textSize = z.textSize
            drawMultilineText(canvas, z.label,
                    mViewPortHandler.contentRight() - measureMaxLineWidth(labelPaint, z.label) - z.textMarginRight,
                    points[3] + z.textMarginTop, labelPaint)
        }

        super.onDraw(canvas)
    }

    data class HorizontalZone(
            val color: Int,
            val lowerBound: Float,
            val upperBound: Float,
            val label: String,
            val textColor: Int,
            val textSize: Float,
            val textMarginTop: Float,
            val textMarginRight: Float)
}
