package com.solnotor.lorlalia.results.features.widget

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp

/**
 * The results trend: the moves of each day as bars and the Movergy level as a line over them. Each
 * list holds (day in millis, value) in day order; a day without a value draws nothing.
 */
class TrendChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {

    private var movergy: List<Pair<Long, Int?>> = emptyList()
    private var moves: List<Pair<Long, Float?>> = emptyList()

    init {
        description.isEnabled = false
        legend.isEnabled = false
        axisRight.isEnabled = false
        setScaleEnabled(false)
    }

    fun setMovergy(data: List<Pair<Long, Int?>>) {
        movergy = data
        refresh()
    }

    fun setMoves(data: List<Pair<Long, Float?>>) {
        moves = data
        refresh()
    }

    private fun refresh() {
        val combined = CombinedData()
        val bars = moves.mapIndexedNotNull { index, (_, value) -> value?.let { BarEntry(index.toFloat(), it) } }
        if (bars.isNotEmpty()) {
            combined.setData(BarData(BarDataSet(bars, "moves").apply {
                color = context.getMainColorForApp()
                setDrawValues(false)
            }))
        }
        val line = movergy.mapIndexedNotNull { index, (_, value) -> value?.let { Entry(index.toFloat(), it.toFloat()) } }
        if (line.isNotEmpty()) {
            combined.setData(LineData(LineDataSet(line, "movergy").apply {
                color = context.getFacilitySecondaryColor()
                setDrawCircles(false)
                setDrawValues(false)
            }))
        }
        data = if (bars.isEmpty() && line.isEmpty()) null else combined
        invalidate()
    }
}
