package com.solnotor.lorlalia.ui.chart.hr.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Time spent in each heart-rate zone: one horizontal bar per zone, in the given order, its length
 * the zone's share of the total time.
 */
class HRBarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** value: seconds in the zone; black: the bar colour; from/to: the zone bounds in bpm. */
    data class HRBarChartZone(
        val value: Long,
        val black: Int,
        val from: Float,
        val to: Float
    )

    private var zones: List<HRBarChartZone> = emptyList()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    fun setZoneList(zones: List<HRBarChartZone>) {
        this.zones = zones
        requestLayout()
        invalidate()
    }

    fun getZoneList(): List<HRBarChartZone> = zones

    /** Share of the total time for the zone at index, 0 when no time was recorded. */
    fun getShare(index: Int): Float {
        val total = zones.sumOf { it.value }
        return if (total <= 0L) 0f else zones[index].value.toFloat() / total
    }

    private fun barHeight() = 24f * resources.displayMetrics.density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (zones.size * barHeight() * 1.5f).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bar = barHeight()
        zones.forEachIndexed { i, zone ->
            barPaint.color = zone.black
            val y = i * bar * 1.5f
            canvas.drawRect(0f, y, width * getShare(i), y + bar, barPaint)
        }
    }
}
