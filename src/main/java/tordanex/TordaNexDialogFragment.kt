/*
 * Shows a full-width dialog under the action bar that charts heart rate against zones and displays
 * the current reading. Stored points and zones come from a HeartRateLoader started in onCreate,
 * while live readings arrive as local broadcasts between onStart and onStop and are appended to
 * recordedPoints. combinedPoints joins both lists, loaded points first, and drives the
 * current-value view; paired with zones it also redraws the chart. The window is set up in
 * onCreateView before the layout is inflated, and observers are attached in onViewCreated.
 */
package tordanex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.arch.core.util.Function
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ext.Logger
import app.livedata.zipPair
import app.ui.hrchart.HrChartEntryBuilder
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.ui.CurrentHRView
import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView
import com.solnotor.sdk.btleheartrate.BleHeartRatePathPoint
import heartrate.HeartRateLoader
import java.util.Date
import kotlin.math.ceil
import kotlin.math.roundToLong

internal class TordaNexDialogFragment : DialogFragment() {
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and closing notifies nobody.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    private val zones = MutableLiveData<List<HeartRateZone>>()
    private val points = MutableLiveData<List<BleHeartRatePathPoint>>()
    /**
     * Starts as an empty ArrayList so appendPoint can cast it to MutableList and grow it in place.
     */
    private val recordedPoints = MutableLiveData<List<BleHeartRatePathPoint>>(ArrayList())

    /**
     * Recomputed whenever either source emits; ListPairMerger puts loaded points before live ones.
     */
    private val combinedPoints = Transformations.map(zipPair(points, recordedPoints), ListPairMerger())

    private val heartRateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the value extra is recorded as a reading of 0.
            val currentHrValue = intent.getIntExtra("com.solnotor.lorlalia.sdk.android.ble.HR_VALUE", 0)
            Logger.e(this, "currentHrValue :: $currentHrValue")
            appendPoint(currentHrValue)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loaderManager = LoaderManager.getInstance(this)
        // Loader id 1 is the only loader; LoaderManager reuses an existing one with that id
        // instead of building a new HeartRateLoader.
        loaderManager.initLoader(1, null, object : LoaderManager.LoaderCallbacks<HeartRateLoader.LoadResult> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<HeartRateLoader.LoadResult> {
                return HeartRateLoader(context, true)
            }

            override fun onLoadFinished(loader: Loader<HeartRateLoader.LoadResult>, data: HeartRateLoader.LoadResult) {
                Log.d("TordaNexChatFragment", "onLoadFinished")
                // Null lists from the loader become empty lists, so observers never receive null.
                points.value = data.points ?: listOf()
                zones.value = data.bands ?: listOf()
            }

            override fun onLoaderReset(loader: Loader<HeartRateLoader.LoadResult>) {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is configured before inflation so its size, position and background apply to
        // the first layout.
        val window = dialog!!.window
        if (window != null)
            configureWindow(window)
        return inflater.inflate(R.layout.hr_workout_dialog_2, container, false)
    }

    override fun onStart() {
        super.onStart()
        val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        // Live readings are only collected while the fragment is started; broadcasts sent after
        // onStop are missed.
        broadcastManager.registerReceiver(heartRateReceiver, IntentFilter("com.solnotor.lorlalia.sdk.android.ble.DEVICE_HEART_RATE_MEASURE"))
    }

    override fun onStop() {
        super.onStop()
        val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        broadcastManager.unregisterReceiver(heartRateReceiver)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the fragment as lifecycle owner and look views up through requireView, so
        // they are attached only once the view exists.
        observeData()
        setupChart()
    }


    private fun setupChart() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        val chartContainerView = requireView().findViewById<View>(R.id.hrLineChart)
        val layoutParams = requireView().findViewById<HRLineChartView>(R.id.hrLineChart).layoutParams
        // Stretches the chart to the full screen width in pixels, matching the window width set in
        // configureWindow.
        layoutParams.width = displayMetrics.widthPixels
        chartContainerView.layoutParams = layoutParams

        requireView().findViewById<HRLineChartView>(R.id.hrLineChart).bind(
            this, HRLineChartView.ConfigBundle(
                xAxisUnit = HRLineChartView.XAxisUnit.TIME,
                bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)
            )
        )

        // The chart redraws only after both zones and combinedPoints have values, each time either
        // changes.
        zipPair(zones, combinedPoints)
                .observe(this) { updateChart(it) }
    }

    private fun updateChart(pair: Pair<List<HeartRateZone>, List<BleHeartRatePathPoint>>) {
        val zones = pair.first
        val points = pair.second
        val socHrEntryBuilder = HrChartEntryBuilder

        // Sums the per-point gaps in seconds: durations 0, 3 and 2 give 5, passed to buildEntries
        // as 5f.
        val totalPoints = points.sumOf { it.duration }
        val entryBundle = socHrEntryBuilder.buildEntries(points.map { it.heartRate }, totalPoints.toFloat(), 1800, 0)

        val chart = requireView().findViewById<HRLineChartView>(R.id.hrLineChart)
        chart.setConfig(HRLineChartView.ConfigBundle(xAxisUnit = HRLineChartView.XAxisUnit.TIME, bpmLabel = getString(R.string.logbook_item_chart_heart_rate_um)))
        // Color.parseColor throws on a color string it cannot parse, so every zone needs a valid
        // color.
        val lineChartZoneList = zones.map { HRLineChartView.HRLineChartZone(it.name, Color.parseColor(it.color), it.lowerBound.toFloat(), it.upperBound.toFloat()) }
        chart.setZoneList(lineChartZoneList)
        chart.setPointList(entryBundle.entryList)

    }

    private fun observeData() {
        zones.observe(this) { updateZoneView(it) }
        combinedPoints.observe(this) { updateCurrentHr(it) }
    }

    private fun updateZoneView(list: List<HeartRateZone>) {
        val currentHRView = requireView().findViewById<CurrentHRView>(R.id.currentHr)
        currentHRView.zoneList = list.map { CurrentHRView.HrZoneBand(Color.parseColor(it.color), it.lowerBound.toFloat(), it.upperBound.toFloat()) }
    }

    private fun updateCurrentHr(list: List<BleHeartRatePathPoint>) {
        // An empty list leaves the shown value unchanged.
        val point = list.lastOrNull()
        if (point != null)
            requireView().findViewById<CurrentHRView>(R.id.currentHr).currentHr = point.heartRate.toFloat()
    }

    private fun configureWindow(window: Window) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Together with the y offset below, this pins the dialog to the top edge, just under the
        // action bar.
        window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = window.attributes.apply {
            width = displayMetrics.widthPixels
            horizontalMargin = 0F
            x = 0
            y = UiUtils.DisplayUtils.getActionBarHeight(requireContext().theme)
        }
        // A transparent background lets only the inflated layout draw, without the default dialog
        // frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.TordaNexDialogAnimation
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        // The listener gets null here rather than the dialog.
        dismissListener?.onDismiss(null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DialogInterface.OnDismissListener)
            dismissListener = context
    }

    // Appends the live points to a copy of the loaded ones
    private class ListPairMerger : Function<Pair<List<BleHeartRatePathPoint>, List<BleHeartRatePathPoint>>, List<BleHeartRatePathPoint>> {
        override fun apply(input: Pair<List<BleHeartRatePathPoint>, List<BleHeartRatePathPoint>>): List<BleHeartRatePathPoint> {
            val list = input.first.toMutableList()
            list.addAll(input.second)
            return list
        }
    }

    companion object {
        fun newInstance(): TordaNexDialogFragment {
            return TordaNexDialogFragment()
        }
    }

    private fun appendPoint(currentHrValue: Int) {
        // The same list instance is mutated and reassigned, so observers see the grown list each
        // time.
        recordedPoints.value = ((recordedPoints.value ?: mutableListOf()) as MutableList<BleHeartRatePathPoint>).apply {
            val date = Date()
            val lastPoint = lastOrNull()
            // seconds since the previous point, rounded up
            val duration = if (lastPoint == null) 0L else ceil((date.time - lastPoint.timestamp.time) / 1_000F).roundToLong()
            add(BleHeartRatePathPoint().apply {
                setHeartRate(currentHrValue)
                setDuration(duration)
                setTimestamp(date)
            })
        }
    }
}
