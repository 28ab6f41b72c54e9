/*
 * Lists the per-lap paces of an outdoor activity in a RecyclerView. onCreateView sets up the
 * adapter and loads the user profile, whose measurement system sets the lap length. fetchLaps then
 * loads the activity's GPS points, and buildLapItems splits them into laps and replaces the
 * adapter's list with one LapItem per lap.
 */
package app.outdoor.charts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.ChartEntry
import app.format.ValueFormatter
import app.lap.LapItem
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.AutoClearedValue
import app.ui3.BaseMenuFragment
import app.util.MathUtils
import app.viewmodel.UserViewModel
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile

class OutdoorLapChartFragment : BaseMenuFragment() {

    /**
     * Set in onCreateView before any observer that fills it is registered.
     */
    private var fastItemAdapter by AutoClearedValue.create<FastItemAdapter<LapItem>>(this)

    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(activity!!).get(UserViewModel::class.java)
    }

    private fun fetchLaps(outdoorResultId: String, measurementSystem: MeasurementSystemTypes) =
        viewModel.getOutdoorGpsPoints(context!!, outdoorResultId)
            .observe(viewLifecycleOwner, object: ResourceObserver<List<ChartEntry>>() {
                override fun onLoading() {}

                override fun onSuccess(data: List<ChartEntry>) {
                    buildLapItems(data, measurementSystem)
                }
            })

    private fun buildLapItems(data: List<ChartEntry>, measurementSystem: MeasurementSystemTypes) {
        // A lap is 1000 m in the metric system and 1609 m in every other system.
        val distanceNorm = if (measurementSystem == MeasurementSystemTypes.Metric) 1000 else 1609 // meters
        var lastLapItem: ChartEntry? = null
        var minPace = Double.MAX_VALUE
        var maxPace = 0.0
        val list = mutableListOf<Double>()
        var index = 0
        data.forEach {
            // The i-th lap ends as soon as the covered distance >= distanceNorm * (i + 1)
            if (it.distance.toInt() >= distanceNorm * (index + 1)) {
                // The first lap is measured from time 0 and distance 0; each later lap is measured
                // from the point that closed the previous one.
                val time = it.time - (lastLapItem?.time ?: 0L)
                val distance = it.distance - (lastLapItem?.distance ?: 0.0)
                val speed = distance / time
                val pace = MathUtils.round(MathUtils.toPace(speed))
                list.add(pace)
                if (pace < minPace) minPace = pace
                if (pace > maxPace) maxPace = pace
                index++
                lastLapItem = it
            }
        }
        // The bar scale is the longest pace rounded up, with a minimum of 4. For example, a
        // maximum of 5.3 gives 6.0 and a maximum of 3.2 gives 4.0.
        val normMaxPace = Math.max(4.0, Math.ceil(maxPace)) // Longest lap bar scale is at least 4
        // Laps are numbered from 1. The scale and each pace are scaled by 100 to integers, so a
        // 5.25 pace against a 6.0 scale gives 525 out of 600.
        val items = list.mapIndexed { i, v ->
            LapItem(i + 1,
                    ValueFormatter.formatQuantity(context, PhysicalPropertyTypes.Pace, v, MeasurementUnitTypes.MinKm, measurementSystem),
                    (normMaxPace * 100).toInt(),
                    (v * 100).toInt())
        }
        fastItemAdapter?.setNewList(items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.fragment_outdoor_lap_chart, container, false)

        fastItemAdapter = FastItemAdapter()

        root.findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@OutdoorLapChartFragment.context!!)
            adapter = fastItemAdapter
            setHasFixedSize(true)
        }

        // Nothing loads without an id. The profile is fetched first because the lap length depends
        // on its measurement system.
        arguments?.getString("id")?.let { id ->
            viewModel.getUserProfile(context!!).observe(viewLifecycleOwner, object: ResourceObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    fetchLaps(id, data.measurementSystem)
                }
            })
        }

        return root
    }

    companion object Factory {

        /**
         * Stores the result id under "id", the key that onCreateView reads.
         */
        fun newInstance(id: String): OutdoorLapChartFragment {
            return OutdoorLapChartFragment().apply {
                arguments = Bundle().also {
                    it.putString("id", id)
                }
            }
        }

    }

}
