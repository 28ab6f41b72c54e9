package com.solnotor.lorlalia.ui.chart.hr.line

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Heart-rate line over the member's zones: each zone is a horizontal band between its bounds (bpm),
 * the line joins the points left to right over the x range of the points.
 */
class HRLineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class XAxisUnit { TIME, DISTANCE }

    /** How the x axis reads (seconds or distance) and the label of the bpm axis. */
    data class ConfigBundle(
        val xAxisUnit: XAxisUnit = XAxisUnit.TIME,
        val bpmLabel: String = "",
        val distanceUnitType: Any? = null
    )

    /** One zone band, from and to in bpm, black the band colour. */
    data class HRLineChartZone(
        val description: String?,
        val black: Int,
        val from: Float,
        val to: Float
    )

    /** One point: x in seconds or distance, hr in bpm. */
    data class HrLineChartPoint(val x: Float, val hr: Int)

    var config = ConfigBundle()
        private set
    private var fcMax = 0f
    private var zones: List<HRLineChartZone> = emptyList()
    private var points: List<HrLineChartPoint> = emptyList()

    private val bandPaint = Paint().apply { style = Paint.Style.FILL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 10f * resources.displayMetrics.scaledDensity
        color = Color.GRAY
    }

    fun setConfig(config: ConfigBundle) {
        this.config = config
        invalidate()
    }

    fun setFcMax(fcMax: Float) {
        this.fcMax = fcMax
        invalidate()
    }

    fun setZoneList(zones: List<HRLineChartZone>) {
        this.zones = zones
        invalidate()
    }

    fun setPointList(points: List<HrLineChartPoint>) {
        this.points = points
        invalidate()
    }

    /** The points are dropped when the owner is destroyed, so a finished screen holds no samples. */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                points = emptyList()
            }
        })
    }

    fun bind(owner: LifecycleOwner) = bindLifecycle(owner)

    fun bind(owner: LifecycleOwner, config: ConfigBundle) {
        setConfig(config)
        bindLifecycle(owner)
    }

    /** Top of the bpm scale: fcMax, or the highest zone bound or point when they are higher. */
    private fun maxBpm(): Float = maxOf(
        fcMax,
        zones.maxOfOrNull { it.to } ?: 0f,
        points.maxOfOrNull { it.hr.toFloat() } ?: 0f
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (160 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = maxBpm()
        if (top <= 0f || width == 0 || height == 0) return
        val h = height.toFloat()
        fun yOf(bpm: Float) = h - (bpm / top) * h
        zones.forEach { zone ->
            bandPaint.color = zone.black
            bandPaint.alpha = 80
            canvas.drawRect(0f, yOf(zone.to), width.toFloat(), yOf(zone.from), bandPaint)
        }
        if (config.bpmLabel.isNotEmpty()) canvas.drawText(config.bpmLabel, 4f, labelPaint.textSize, labelPaint)
        val maxX = points.maxOfOrNull { it.x } ?: 0f
        if (points.size < 2 || maxX <= 0f) return
        val path = Path()
        points.forEachIndexed { i, p ->
            val x = p.x / maxX * width
            if (i == 0) path.moveTo(x, yOf(p.hr.toFloat())) else path.lineTo(x, yOf(p.hr.toFloat()))
        }
        canvas.drawPath(path, linePaint)
    }
}
