package com.solnotor.lorlalia.results.features.activity.shared.widget

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import no.ChartEntry

/**
 * The speed line of a result's track: one point per stretch between two GPS points, at the
 * distance reached (km, or miles) with the speed of that stretch (km/h, or mph).
 */
class ResultChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {

    enum class ChartStyle { OUTDOOR }

    private var style: ChartStyle? = null

    /** OUTDOOR: a filled line in the app's colour over the distance axis, without grid or legend. */
    fun setChartStyle(style: ChartStyle) {
        this.style = style
        description.isEnabled = false
        legend.isEnabled = false
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        axisRight.isEnabled = false
        axisLeft.setDrawGridLines(false)
    }

    /** Stretches without time in between carry no speed and are left out. */
    fun loadChartData(data: List<ChartEntry>, types: MeasurementSystemTypes) {
        val metersPerUnit = if (MeasurementSystemTypes.Metric == types) 1000.0 else 1609.344
        val entries = ArrayList<Entry>()
        data.zipWithNext().forEach { (a, b) ->
            val seconds = b.time - a.time
            if (seconds > 0) {
                val speed = (b.distance - a.distance) / metersPerUnit / (seconds / 3600.0)
                entries.add(Entry((b.distance / metersPerUnit).toFloat(), speed.toFloat()))
            }
        }
        val set = LineDataSet(entries, "")
        set.color = context.getMainColorForApp()
        set.setDrawValues(false)
        set.setDrawCircles(false)
        set.setDrawFilled(style == ChartStyle.OUTDOOR)
        setData(LineData(set))
    }
}
