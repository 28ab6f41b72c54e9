/*
 * Shows one workout's heart rate as three views: a line chart with coloured zone bands, a box with
 * the average and maximum, and a bar chart of seconds spent in each zone. newInstance stores the
 * session and record in fields, and onViewCreated sets up the box cards and then calls
 * updateChart. updateChart reads the zones, samples and heart rates from the record and pushes
 * them into the views. When the record has no saved zones, the zones are computed from the user's
 * maximum heart rate instead.
 */
package app.activity.chart

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.hrchart.HrChartEntryBuilder
import app.ui3.BaseMenuFragment
import app.widget.HeartRateCard
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.training.model.ActivityRecord
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone
import com.solnotor.lorlalia.sdk.android.training.model.HrTimePoint
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity
import com.solnotor.lorlalia.ui.chart.hr.bar.HRBarChartView
import com.solnotor.lorlalia.ui.chart.hr.box.HRInfoBoxView
import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView
import heartrate.HeartRateZones

/**
 * Heart rate line plus zone bar chart and summary box.
 */
class HeartRateChartFragment : BaseMenuFragment() {
    /**
     * Its done properties supply the average and maximum shown in the box, which take priority
     * over the values computed from samples.
     */
    private var session: WorkoutPhysicalActivity? = null
    /**
     * Source of the zones, samples and heart rate points; when it is null the charts get empty
     * lists and a zero time span.
     */
    private var details: ActivityRecord? = null

    companion object {
        fun newInstance(
            session: WorkoutPhysicalActivity?,
            details: ActivityRecord?
        ): HeartRateChartFragment {
            // Both values are assigned directly to the new fragment's fields rather than passed
            // through an arguments Bundle.
            return HeartRateChartFragment().apply {
                this.session = session
                this.details = details
            }
        }
    }

    /**
     * Saved zones are used, with colours applied, whenever the record has at least one; otherwise
     * bands are built from fcMax. The trailing elvis covers the whole if expression, so a null
     * from either helper becomes an empty list.
     */
    private fun loadZones(fcMax: Float): List<HeartRateZone> {
        val savedZones = details?.analytics?.hrZones.orEmpty()
        return if (savedZones.isNotEmpty()) {
            HeartRateZones.applyBandColors(context, savedZones)
        } else {
            HeartRateZones.createBands(fcMax, activity)
        } ?: emptyList()
    }

    private fun updateChart() {
        // The same value feeds the fallback zone bands and the line chart's own maximum.
        val fcMax = HeartRateZones.getMaxHeartRate(context)
        val zones = loadZones(fcMax)

        val record = details
        // This is the last sample's time, used as the x span; it is 0 when the record, its
        // analytics or its samples are missing.
        var totalTime = record?.analytics?.samples?.lastOrNull()?.time?.toFloat() ?: 0f

        // the chart starts from zero when the first sample is later than the start
        val rawHeartRates = record?.analytics?.heartRates?.also { heartRates ->
            val first = heartRates.firstOrNull()
            // This mutates the record's list in place: a first point at time 5 gets a (time 0, 0
            // bpm) point put before it. A first point at time 0 or 1 does not, and an empty list
            // is left alone. Because the inserted point has time 0, a later call will not insert
            // it again.
            if (first?.let { it.time > 1 } == true) {
                heartRates.add(0, HrTimePoint().setHeartRate(0).setTime(0))
            }
        }.orEmpty()

        // build chart entries on common method
        val entryData = HrChartEntryBuilder.buildEntries(
            hrValueList = rawHeartRates.map { it.heartRate },
            xRange = totalTime,
            maxPoints = 1800, // scala 30 minuti
            windowSize = 10,
        )
        // Line chart
        val hrLineChart = requireView().findViewById<HRLineChartView>(R.id.hrChartView)
        // The x axis is time, and the bpm label is the same unit string the box cards use.
        hrLineChart.setConfig(
            HRLineChartView.ConfigBundle(
                HRLineChartView.XAxisUnit.TIME,
                bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)
            )
        )
        hrLineChart.setFcMax(fcMax)

        // set zones
        val lineZones = zones.map { zone ->
            HRLineChartView.HRLineChartZone(
                description = zone.name,
                black = Color.parseColor(zone.color),
                from = zone.lowerBound.toFloat(),
                to = zone.upperBound.toFloat()
            )
        }
        // Each zone's colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        hrLineChart.setZoneList(lineZones)

        // set point
        hrLineChart.setPointList(entryData.entryList)

        // boxes
        if (entryData.entryList.isNotEmpty()) {
            // The session's AvgHr display value is used when present; if the session, the property
            // or the value is missing, the average from the built entries is used.
            val avgValue = session
                ?.doneProperties
                ?.firstOrNull { it.physicalProperty == PhysicalPropertyTypes.AvgHr }
                ?.displayValue
                ?.toInt() ?: entryData.avgHr

            // Same lookup as the average, but for the MaxHr property, falling back to the maximum
            // from the entries.
            val maxValue = session
                ?.doneProperties
                ?.firstOrNull { it.physicalProperty == PhysicalPropertyTypes.MaxHr }
                ?.displayValue
                ?.toInt() ?: entryData.maxHr

            // show these values
            val box = requireView().findViewById<HRInfoBoxView>(R.id.hrInfoBoxView)
            // The box is updated only when there is at least one entry, so with no data it keeps
            // whatever it showed before.
            box.updateLeftValue(avgValue)
            box.updateRightValue(maxValue)
        }
        // The bar chart is filled even when there are no entries, using each zone's seconds in
        // zone as its bar value.
        val hrBarChartView = requireView().findViewById<HRBarChartView>(R.id.hrBarChartView)
        val barZones = zones
            .sortedWith( ZoneValueComparator())
            .map { zone ->
                HRBarChartView.HRBarChartZone(
                    value = zone.secondsInZone.toLong(),
                    black = Color.parseColor(zone.color),
                    from = zone.lowerBound.toFloat(),
                    to = zone.upperBound.toFloat()
                )
            }
        hrBarChartView.setZoneList(barZones)
    }

    /**
     * The arguments are compared in reverse, so sorting orders zones by descending lower bound:
     * lower bounds 100, 140 and 120 come out as 140, 120, 100.
     */
    class ZoneValueComparator : Comparator<HeartRateZone> {
        override fun compare(o1: HeartRateZone, o2: HeartRateZone): Int {
            return compareValues(o2.lowerBound, o1.lowerBound)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is passed only for layout parameters; false leaves attaching the view to
        // the fragment manager.
        return inflater.inflate(R.layout.fragment_hr_chart_cardio_log_physical, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView is valid from here on, because the view returned by onCreateView now exists.
        super.onViewCreated(view, savedInstanceState)
        // bind view to fragment
        requireView().findViewById<HRLineChartView>(R.id.hrChartView).bindLifecycle(this@HeartRateChartFragment)
        // boxes setup
        val box = requireView().findViewById<HRInfoBoxView>(R.id.hrInfoBoxView)

        // Both cards get their labels before updateChart writes values into the box.
        box.setBoxInfoLeft(
            HeartRateCard(
                infoLabel = getString(R.string.logbook_item_chart_av_heart_rate),
                bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)
            )
        )

        box.setBoxInfoRight(
            HeartRateCard(
                infoLabel = getString(R.string.logbook_item_chart_max_heart_rate),
                bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)
            )
        )

        // The chart data is loaded only this once, when the view is created.
        updateChart()
    }
}
