package results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loader2.ActivitiesByDateLoader
import app.logbook.ui.LogbookAdapter
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItemType
import com.solnotor.lorlalia.user.youractivity.ResultsDetailLifeStyleActivity
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import logbook.LogbookEntry
import java.util.Calendar
import java.util.Date

/**
 * The member's logged activities (logbook cards) of the range picked on the results chart. The
 * range and activity type arrive through onDateRangeSelected; a lifestyle card opens its detail.
 */
class MyActivitiesDailyFragment : Fragment(), LogbookAdapter.ItemActionListener,
    LoaderManager.LoaderCallbacks<ActivitiesByDateLoader.LoaderResult> {

    /** Told when a load finds the range synced, so the host reloads its own figures. */
    interface Listener {
        fun onRefresh()
    }

    private var listener: Listener? = null
    private var adapter: LogbookAdapter? = null
    private var activityType = 0
    private var viewMode = 0
    private var from = 0L
    private var to = 0L

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityType = arguments?.getInt(ARGS_ACTIVITY_TYPE, 0) ?: 0
        from = arguments?.getLong(ARGS_FROM, 0L) ?: 0L
        to = arguments?.getLong(ARGS_TO, 0L) ?: 0L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val system = UserStorage(requireContext()).getUserProfileSync()?.measurementSystem ?: MeasurementSystemTypes.Metric
        val logbookAdapter = LogbookAdapter(requireContext(), system, this, viewMode)
        adapter = logbookAdapter
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = logbookAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoaderManager.getInstance(this).initLoader(LOADER_ACTIVITIES, null, this)
    }

    override fun onItemClicked(item: LogbookEntry) {
        if (LogbookItemType.Lifestyle == item.type) {
            ResultsDetailLifeStyleActivity.start(requireContext(), item)
        }
    }

    /** viewMode is the activity type shown on the chart, page its day/week/month mode. */
    override fun onDateRangeSelected(viewMode: Int, page: Int, dateFrom: Long, dateTo: Long) {
        activityType = viewMode
        this.viewMode = page
        from = dateFrom
        to = dateTo
        adapter?.setViewMode(page)
        if (isAdded) {
            LoaderManager.getInstance(this).restartLoader(LOADER_ACTIVITIES, null, this)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ActivitiesByDateLoader.LoaderResult> =
        ActivitiesByDateLoader(
            requireContext(), Date(from), Date(to), activityType,
            Calendar.getInstance().firstDayOfWeek, false
        )

    override fun onLoadFinished(loader: Loader<ActivitiesByDateLoader.LoaderResult>, data: ActivitiesByDateLoader.LoaderResult) {
        adapter?.setData(data)
        if (data.synced) {
            listener?.onRefresh()
        }
    }

    override fun onLoaderReset(loader: Loader<ActivitiesByDateLoader.LoaderResult>) {
        adapter?.setData(null)
    }

    companion object {
        private const val ARGS_ACTIVITY_TYPE = "args_activity_type"
        private const val ARGS_FROM = "args_from"
        private const val ARGS_TO = "args_to"
        private const val LOADER_ACTIVITIES = 29

        fun newInstance(activityType: Int, from: Long, to: Long) = MyActivitiesDailyFragment().apply {
            arguments = Bundle().apply {
                putInt(ARGS_ACTIVITY_TYPE, activityType)
                putLong(ARGS_FROM, from)
                putLong(ARGS_TO, to)
            }
        }
    }
}
