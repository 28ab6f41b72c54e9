/*
 * Shows the heart rate of one outdoor activity in a line chart over distance, an average/max info
 * box and a bar chart of time per zone. onViewCreated sets the static labels and reads the
 * activity id that newInstance stored. loadHeartRateData then combines six view-model requests,
 * and its observer fills all three views from the combined array. The view model is scoped to the
 * activity, so it is shared with the activity's other fragments.
 */
package app.outdoor.charts

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import no.ChartData2
import no.ChartEntry
import no.HeartRateSample
import no.HeartRateZone
import app.client.combineResources
import app.ext.Logger
import app.model.BiometricMeasure
import app.network.ResourceObserver
import app.ui.hrchart.HrChartEntryBuilder
import app.ui3.BaseMenuFragment
import app.viewmodel.UserViewModel
import app.widget.HeartRateCard
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.ui.chart.hr.bar.HRBarChartView
import com.solnotor.lorlalia.ui.chart.hr.box.HRInfoBoxView
import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile

class OutdoorHeartRateChartFragment : BaseMenuFragment() {

    /**
     * With no id, no request is made and the charts stay empty.
     */
    private fun loadHeartRateData(id: String?) {
        if (id == null) {
            Logger.e(this, "No 'id' passed: data couldn't be initialized")
            return
        }

        val b1 = viewModel.getUserProfile(requireContext())
        val b2 = viewModel.getBiometricSettings(requireContext(), BiometricTypes.FCMax)
        val b3 = viewModel.getOutdoorGpsPoints(requireContext(), id)
        val b4 = viewModel.getOutdoorHrPoints(requireContext(), id)
        val b5 = viewModel.getHrZones(requireContext(), id)
        val b6 = viewModel.getOutdoorActivity(requireContext(), id)
        // onSuccess reads the combined array by position in the order b1 to b6 are passed here, so
        // adding or reordering requests means updating every data[i] cast below.
        combineResources(b1, b2, b3, b4, b5, b6).observe(viewLifecycleOwner, object: ResourceObserver<Array<Any?>>() {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: Array<Any?>) {
                val profile = data[0] as UserProfile
                val measurementSystem = profile.measurementSystem

                val fcMaxB = data[1] as BiometricMeasure
                val fcMax = fcMaxB.value.toFloat()

                @Suppress("UNCHECKED_CAST")
                val performanceMeasures = data[2] as List<ChartEntry>

                @Suppress("UNCHECKED_CAST")
                val heartRateSampleList = data[3] as List<HeartRateSample>
                val bpmList = heartRateSampleList.map { it.value }

                @Suppress("UNCHECKED_CAST")
                val hrZones = data[4] as List<HeartRateZone>

                val outdoorActivity = data[5] as ChartData2

                // The distance axis starts at the first GPS point's distance, or at 0 when there
                // are no GPS points.
                val startDistance = performanceMeasures.firstOrNull()?.distance?.toFloat() ?: 0f
                val interval = 30 * 60
                // The builder turns the bpm values into chart entries starting at startDistance,
                // and also supplies the avgHr and maxHr used as fallbacks for the info box.
                val hrChartEntries = HrChartEntryBuilder.buildEntries(bpmList, startDistance, interval, 10)

                // Performance section
                val performanceChartView = view?.findViewById<HRLineChartView>(R.id.hrChartView)!!
                performanceChartView.setConfig(
                    HRLineChartView.ConfigBundle(
                        xAxisUnit = HRLineChartView.XAxisUnit.DISTANCE,
                        distanceUnitType = measurementSystem,
                        bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)
                    )
                )
                // The FCMax biometric value is passed as a Float and is handed to the chart
                // together with the zone bands.
                performanceChartView.setFcMax(fcMax)
                // Each zone becomes a coloured band from lowerBound to upperBound;
                // Color.parseColor throws IllegalArgumentException if a zone's color string cannot
                // be parsed.
                performanceChartView.setZoneList(hrZones.map {
                    HRLineChartView.HRLineChartZone(
                        description = it.name,
                        black = Color.parseColor(it.color),
                        from = it.lowerBound.toFloat(),
                        to = it.upperBound.toFloat()
                    )
                })
                performanceChartView.setPointList(hrChartEntries.entryList)

                // With no chart entries the info box is left untouched and keeps only the labels
                // set in onViewCreated.
                if (hrChartEntries.entryList.isNotEmpty()) {
                    // From the outdoor activity
                    val avgHr = outdoorActivity.physicalProperties.find {
                        it.physicalProperty == PhysicalPropertyTypes.AvgHr.name
                    }?.displayValue?.toInt() ?: hrChartEntries.avgHr

                    // Same lookup as for the average, using the MaxHr property and falling back to
                    // the builder's maximum.
                    val maxHr = outdoorActivity.physicalProperties.find {
                        it.physicalProperty == PhysicalPropertyTypes.MaxHr.name
                    }?.displayValue?.toInt() ?: hrChartEntries.maxHr

                    val infoBox = view?.findViewById<HRInfoBoxView>(R.id.hrPeakInfoBox)!!
                    infoBox.updateLeftValue(avgHr)
                    infoBox.updateRightValue(maxHr)
                }

                // Zone section
                val barChartView = view?.findViewById<HRBarChartView>(R.id.zoneChartView)!!
                // Sorting by lowerBound in descending order puts the highest zone first. For
                // example, zones starting at 100, 140 and 170 are shown as 170, 140, 100, each bar
                // sized by its seconds in zone.
                barChartView.setZoneList(hrZones
                    .sortedByDescending { it.lowerBound }
                    .map {
                        HRBarChartView.HRBarChartZone(
                            value = it.secondsInZone.toLong(),
                            black = Color.parseColor(it.color),
                            from = it.lowerBound.toFloat(),
                            to = it.upperBound.toFloat()
                        )
                })
            }

            // An error that still carries data is rendered exactly like a success; an error
            // without data leaves the views unchanged.
            override fun onError(data: Array<Any?>?, message: String) {
                if (data != null) onSuccess(data)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.fragment_hr_chart_outdoor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<HRLineChartView>(R.id.hrChartView).bind(this)

        // Bind Info Boxes
        view.findViewById<HRInfoBoxView>(R.id.hrPeakInfoBox).run {
            setBoxInfoLeft(HeartRateCard(
                infoLabel = getString(R.string.logbook_item_chart_av_heart_rate),
                bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)
            ))
            setBoxInfoRight(HeartRateCard(
                infoLabel = getString(R.string.logbook_item_chart_max_heart_rate),
                bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)
            ))
        }

        // The key "id" must match the one written in newInstance.
        val id = arguments?.getString("id")

        loadHeartRateData(id)
    }

    companion object Factory {

        /**
         * Creates the fragment with the activity id stored under "id" in its arguments, where
         * onViewCreated reads it.
         */
        fun newInstance(outdoorActivityId: String): OutdoorHeartRateChartFragment {
            return OutdoorHeartRateChartFragment().apply {
                arguments = Bundle().also {
                    it.putString("id", outdoorActivityId)
                }
            }
        }

    }

    /**
     * Created on first access, which must happen after the fragment is attached, since
     * requireActivity throws otherwise.
     */
    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
    }

}
