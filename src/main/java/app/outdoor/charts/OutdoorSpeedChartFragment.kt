/*
 * Shows a recorded outdoor activity's peak altitude, average speed and chart in the user's
 * measurement system. onCreateView styles the chart and, when an id argument is present, observes
 * the user profile. Each successful profile load calls observeData, which swaps in fresh observers
 * on the activity's GPS points and on the activity data. GPS points go to renderResults, which
 * fills the altitude label and loads the chart, while SpeedLabelCallback writes the average speed
 * label.
 */
package app.outdoor.charts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import no.ChartData2
import no.ChartEntry
import app.network.ResourceObserver
import app.ui3.BaseMenuFragment
import app.viewmodel.UserViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.results.features.activity.shared.widget.ResultChartView
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.core.utils.UnitConverter
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile

/**
 * Observer for the activity data that fills the average speed label, choosing a km/h or mph unit
 * string by measurement system.
 */
private class SpeedLabelCallback(
    private val view: View,
    private val types: MeasurementSystemTypes,
    private val fragment: OutdoorSpeedChartFragment
) : ResourceObserver<ChartData2>() {

    override fun onSuccess(data: ChartData2) {
        var speed = "0"

        // Falls back to "0" when no property matches AvgSpeed; the value is shown as stored, with
        // no unit conversion.
        val avgSpeed = data.physicalProperties.firstOrNull {
            it.physicalProperty == PhysicalPropertyTypes.AvgSpeed.toString()
        }
        avgSpeed?.let {
            // Round-trips through Double, so a display value of "12" becomes "12.0".
            speed = it.displayValue.toDouble().toString()
        }

        val valueText: String = if (MeasurementSystemTypes.Metric == types) {
            String.format("%s %s", speed, fragment.getString(R.string.logbook_item_gps_chart_speed_km_h))
        } else {
            String.format("%s %s", speed, fragment.getString(R.string.logbook_item_gps_chart_speed_miles_h))
        }

        view.findViewById<LorlaLiaTextView>(R.id.avgSpeedText).text = valueText
    }

}

class OutdoorSpeedChartFragment : BaseMenuFragment() {

    /**
     * Scoped to the hosting activity, so fragments of the same activity share one UserViewModel.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(UserViewModel::class.java) }

    /**
     * Kept only so that observeData can detach the previous observers before subscribing again.
     */
    private var gpsPointsData: LiveData<*>? = null
    private var outdoorActivityData: LiveData<*>? = null

    companion object Factory {
        /**
         * The id stored here is read back in onCreateView to select the activity.
         */
        fun newInstance(id: String): OutdoorSpeedChartFragment {
            return OutdoorSpeedChartFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
        }

    }

    private fun observeData(
        view: View,
        id: String,
        types: MeasurementSystemTypes
    ) {
        // Each profile emission calls this again; removing the old observers first keeps earlier
        // callbacks from also rendering into the view.
        gpsPointsData?.removeObservers(viewLifecycleOwner)
        outdoorActivityData?.removeObservers(viewLifecycleOwner)
        gpsPointsData = viewModel.getOutdoorGpsPoints(requireContext(), id).also { it.observe(viewLifecycleOwner, object : ResourceObserver<List<ChartEntry>>() {
            override fun onSuccess(data: List<ChartEntry>) {
                renderResults(view, data, types)
            }

            override fun onLoading() {
            }

        }) }
        outdoorActivityData = viewModel.getOutdoorActivity(requireContext(), id)
            .also { it.observe(viewLifecycleOwner, SpeedLabelCallback(view, types, this@OutdoorSpeedChartFragment)) }

    }

    private fun renderResults(view: View, data: List<ChartEntry>, types: MeasurementSystemTypes) {
        // Double.MIN_VALUE is the smallest positive double, so the label shows "--" when the list
        // is empty or no altitude is above it.
        var maxAltitude = Double.MIN_VALUE
        data.forEach {
            if (maxAltitude < it.altitude) {
                maxAltitude = it.altitude
            }
        }

        val valueText: String = if (MeasurementSystemTypes.Metric == types) {
            // toInt truncates, so 123.7 m shows as "123".
            val maxValue = if (maxAltitude == Double.MIN_VALUE) "--" else maxAltitude.toInt()
            String.format("%s %s", maxValue, getString(R.string.physical_property_altitude_um_metric))
        } else {
            // Altitudes are treated as metres and converted to feet before truncating.
            val maxValue = if (maxAltitude == Double.MIN_VALUE) "--" else UnitConverter.convert(MeasurementUnitTypes.Meter, MeasurementUnitTypes.Feet, maxAltitude).toInt()
            String.format("%s %s", maxValue, getString(R.string.um_Feet))
        }
        view.findViewById<LorlaLiaTextView>(R.id.altitudeText).setText(valueText)

        view.findViewById<ResultChartView>(R.id.chart).loadChartData(data, types)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.fragment_outdoor_speed_chart, container, false)
        val chart = view.findViewById<ResultChartView>(R.id.chart)
        chart.setChartStyle(ResultChartView.ChartStyle.OUTDOOR)
        // Without an id argument nothing is observed, and only the styled chart layout is
        // returned.
        this.arguments?.getString("id")?.let { id: String ->
            viewModel.getUserProfile(requireContext()).observe(viewLifecycleOwner, object : ResourceObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    observeData(view, id, data.measurementSystem)

                }

            })
        }
        return view

    }

}
